/*
 * Shows a window where the player feeds other runes of the same slot into one rune to raise its
 * star count, with a live preview of points, stars and stats. The constructor gathers candidate
 * rune icons and calls updateLayout, which rebuilds all content from the current rune. Picking an
 * icon goes through addMaterial and updateMaterial, which recompute points, spawn or remove
 * floating stars and redraw the stats table; undoMaterial reverses the last pick. handleFusion
 * sends the picks through ClientActionHelper.fuseRunes and flies the stars to the rune icon, and
 * the RuneEvent listener then swaps in the new rune and rebuilds after the same delay. These paths
 * share materials, floatingStars, the point counters, canAddRunes and refundedRunicite.
 */
package com.prirevik.rpg.ui.runes;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.RuneEvent;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.objects.ClientRune;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.IRuneBonus;
import com.prirevik.rpg.game.objects.RuneEventType;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.RuneShrineScreen;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.HowToGetRuneCard;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.ToggleButton;
import com.prirevik.rpg.ui.widgets.YourResourceView;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class FusionRuneWindow extends BorderedWindow {
	/**
	 * Seconds used for two things that must line up: the flight of floating stars to the rune icon
	 * in handleFusion and the delay before the RuneEvent listener rebuilds the layout, so the
	 * rebuild happens when the stars arrive.
	 */
	private static final float ANIMATION_TIME = 0.75F;
	/**
	 * Side length of the large star: 40% of the shared content height, capped at UIHelper.pw(12).
	 */
	private static final float LARGE_STAR_SIZE = Math.min(EmpowerRuneWindow.CONTENT_HEIGHT * 0.4F, UIHelper.pw(12.0F));
	/**
	 * Orders icons ascending by stars, then rarity ordinal, then level, so a 2-star rune always
	 * comes before a 3-star one whatever its rarity. Full ties return 0 and Collections.sort is
	 * stable, so such runes keep their list order.
	 */
	private static final Comparator<BaseRuneIcon> RUNE_SORT = new Comparator<BaseRuneIcon>() {
		@Override
		public final int compare(BaseRuneIcon one, BaseRuneIcon two) {
			if (one.getRune().getStars() != two.getRune().getStars()) {
				return one.getRune().getStars() - two.getRune().getStars();
			}
			if (one.getRune().getRarity() != two.getRune().getRarity()) {
				return one.getRune().getRarity().ordinal() - two.getRune().getRarity().ordinal();
			}
			if (one.getRune().getLevel() != two.getRune().getLevel()) {
				return one.getRune().getLevel() - two.getRune().getLevel();
			}
			return 0;
		}
	};
	private Label currentPoints;
	private Label requiredPoints;
	private LargeStar largeStar;
	private Button fuseButton;
	private Button undoButton;
	private Table statTable;
	/**
	 * The rune's stored points plus the point value of every picked material; addMaterial adds to
	 * it and undoMaterial subtracts the same amount.
	 */
	private int currentFusionPoints;
	/**
	 * Cost of the next star, set only while the rune is below max stars; at max it keeps its
	 * earlier value, which starts at 0.
	 */
	private int requiredFusionPoints;
	/**
	 * Points the rune held before this selection, used for the initial fill of the large star.
	 */
	private int currentBasePoints;
	private Table runeScrollTable;
	/**
	 * Picked runes in pick order; undo always takes the last one back.
	 */
	private List<IRune> materials = new ArrayList<>();
	/**
	 * One star per level the current selection would gain; its size drives the stats preview and
	 * the next-star slots.
	 */
	private List<FloatingStar> floatingStars = new ArrayList<>();
	/**
	 * Turned off by updateMaterial once the selection fills the top star, blocking further picks
	 * until an undo.
	 */
	private boolean canAddRunes = true;
	private RuneIcon icon;
	/**
	 * Running sum of refunds from picks, shown next to the meter; undo subtracts the same refund.
	 */
	private int refundedRunicite = 0;
	private Label runiciteRefundLabel;
	/**
	 * Mirrors the quick-fuse toggle; when on, a tap on a rune icon adds it as material at once
	 * instead of opening its info.
	 */
	private boolean isToggleOn = false;
	/**
	 * Point value of a rune with 1 to 6 stars, indexed by stars minus one; the scroll table makes
	 * one column per entry.
	 */
	private final int[] POINT_VALS = {RuneStats.getFusionPointValue(1), RuneStats.getFusionPointValue(2),
			RuneStats.getFusionPointValue(3), RuneStats.getFusionPointValue(4), RuneStats.getFusionPointValue(5),
			RuneStats.getFusionPointValue(6)};
	private Button empowerTab;
	private Button fusionTab;
	private YourResourceView runiciteMeter;
	private ButtonGroup<Button> buttonGroup;
	private ToggleButton toggle;
	/**
	 * One Stack per possible star, rebuilt by createStatsTable; addFloatingStar takes a slot's
	 * stage position as a star's destination.
	 */
	private List<Stack> staticNextStars = new ArrayList<>();
	private ArrayList<BaseRuneIcon> runeIcons;
	private RuneEquipSlot slot;
	private boolean animateOpen;
	private IRune rune;



	/**
	 * Funnel image under a star outline whose fill is clipped to the progress fraction; the drawn
	 * fill eases toward starPercent every frame.
	 */
	class LargeStar extends Stack {
		private float starPercent = 0.0F;
		private float visualStarPercent = 0.0F;
		/**
		 * Easing rate per second: at 60 frames per second the drawn fill closes about 8% (5 ×
		 * 0.0167) of the remaining gap each frame.
		 */
		private float lerp = 5.0F;

		public LargeStar(final float size) {
			Image funnelImage = new Image(skin.getDrawable("base/enchanting/rune_Enchant_Funnel"), Scaling.fit);

			Table funnelWrap = new Table();
			funnelWrap.add(funnelImage).expand().bottom().center().size(0.95f * size);
			add(funnelWrap);


			Image star = new Image(skin.getDrawable("base/enchanting/star_base"), Scaling.fit);
			Image starFill = new Image(skin.getDrawable("base/enchanting/star_fill"), Scaling.fit) {
				@Override
				public void draw(Batch batch, float parentAlpha) {
					// Exponential easing toward the target, done in draw so it runs every frame
					// without an act override.
					LargeStar.this.visualStarPercent = MathUtils.lerp(LargeStar.this.visualStarPercent, LargeStar.this.starPercent, LargeStar.this.lerp * com.badlogic.gdx.Gdx.graphics.getDeltaTime());
					// At zero or below nothing is drawn, so an empty star shows only its outline.
					if (LargeStar.this.visualStarPercent <= 0.0F) {
						return;
					}
					if (LargeStar.this.visualStarPercent >= 1.0F) {
						super.draw(batch, parentAlpha);
					}
					// Clip the fill image to the filled fraction of the star
					Rectangle starBounds = new Rectangle();
					// Clip area in local coordinates: it starts 7% of the star size above the
					// bottom and is 80% of the image height times the fraction, so at 0.5 with a
					// height of 100 the clip is 40 units tall.
					Rectangle cutOutBounds = new Rectangle(getX(), getY() + (size * .07f), getWidth(), (getHeight() * .8f) * LargeStar.this.visualStarPercent);
					ScissorStack.calculateScissors(RPG.app.getStage().getCamera(), batch.getTransformMatrix(), cutOutBounds, starBounds);
					// Flushing before the scissor push keeps sprites batched earlier from being
					// clipped; flushing after drawing renders the fill before the scissor is
					// popped.
					batch.flush();
					// pushScissors returns false for an empty area, in which case nothing is drawn
					// and nothing needs popping.
					if (ScissorStack.pushScissors(starBounds)) {
						super.draw(batch, parentAlpha);
						batch.flush();
						ScissorStack.popScissors();
					}
				}
			};

			Table starWrap = new Table();

			Stack starCont = new Stack();
			starCont.add(star);
			starCont.add(starFill);
			starWrap.add(starCont).size(0.7f * size).expand().center().padBottom(0.6f * size);
			add(starWrap);
		}

		public void setVisualStarPercent(float per) {
			this.visualStarPercent = per;
		}

		/**
		 * Updates both point labels and the target fraction: 150 of 200 gives 0.75, and a max of 0
		 * gives 0 so there is no division by zero. Points over the cost turn red only when the
		 * rune is within one star of the max; at or under the cost the label goes back to white.
		 */
		public void setPoints(int current, int max) {
			FusionRuneWindow.this.currentPoints.setText(UIHelper.formatNumber(current));
			FusionRuneWindow.this.requiredPoints.setText(UIHelper.formatNumber(max));
			if (max > 0) {
				this.starPercent = MathUtils.clamp((float) current / max, 0.0F, 1.0F);
			} else {
				this.starPercent = 0.0F;
			}
			if (current > max) {
				if (FusionRuneWindow.this.rune.getStars() >= RuneStats.getMaxRuneStars(RPG.app.getYourUser().getShardID()) - 1) {
					FusionRuneWindow.this.currentPoints.setColor(Colors.get("soft_red"));
				}
			} else {
				FusionRuneWindow.this.currentPoints.setColor(Colors.get("white"));
			}

		}
	}




	public FusionRuneWindow(final IRune rune, boolean animateOpen, final Array<EmpowerRuneWindow.HistoryResult> resultsHistory) {
		super(Strings.RUNE_BUTTON_FUSION);
		this.runeIcons = new ArrayList<>();
		this.rune = rune;
		this.animateOpen = animateOpen;
		// Refreshes the runicite meter on runicite changes; the meter is the one made by the
		// latest updateLayout, because the listener reads the field each time.
		addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
			@Override
			public void onEvent(UserChangeEvent event) {
				switch(event.getProperty()) {
					case RUNICITE:
						runiciteMeter.resourceEvent();
						break;
					default:
						break;
				}
			}
		});
		// For both fusion outcomes, when stars are in flight, the rebuild waits ANIMATION_TIME so
		// the stars from handleFusion reach the icon first, then swaps in the event rune, rebuilds
		// and adds a particle flash. With no stars in flight the layout is rebuilt at once, still
		// from the current rune field.
		addManagedEventListener(RuneEvent.class, new EventListener<RuneEvent>() {
			@Override
			public void onEvent(RuneEvent event) {
				RuneEventType runeEventType = event.getRuneEventType();
				if (runeEventType != null) {
					final IRune eventRune = event.getRune();
					if (eventRune != null) {
						switch(runeEventType) {
							case FUSION_DESTROYED:
								if (!floatingStars.isEmpty()) {
									final ParticleEffectContainer container = new ParticleEffectContainer(ParticleType.Rune_StarMask);
									container.setEffectScale(1.5f);
									final Table starFlashWrap = new Table();
									// The offset uses the height of the icon as it is now, before
									// the delayed rebuild replaces it.
									starFlashWrap.add(container).padTop(icon.getHeight() * 0.7f);
									UIHelper.schedule(new Runnable() {
										@Override
										public void run() {
											FusionRuneWindow.this.setRune(eventRune);
											FusionRuneWindow.this.updateLayout();
											// Reads the icon field after updateLayout, so the
											// flash lands on the newly built icon.
											icon.addActor(starFlashWrap);
										}
									}, ANIMATION_TIME);

									return;
								}
								updateLayout();
								return;
							case FUSION_IMPROVED:
								if (floatingStars.isEmpty()) {
									updateLayout();
									return;
								}
								final ParticleEffectContainer container2 = new ParticleEffectContainer(ParticleType.Rune_StarMask);
								container2.setEffectScale(1.5f);
								final Table starFlashWrap2 = new Table();
								starFlashWrap2.add(container2).padTop(icon.getHeight() * 0.7f);
								UIHelper.schedule(new Runnable() {
									@Override
									public void run() {
										FusionRuneWindow.this.setRune(eventRune);
										FusionRuneWindow.this.updateLayout();
										icon.addActor(starFlashWrap2);
									}
								}, ANIMATION_TIME);
								return;
							default:
								return;
						}
					}
				}
			}
		});
		this.empowerTab = Styles.createTextCheckButton(this.skin, Strings.RUNE_BUTTON_EMPOWER, Style.Fonts.Klepto_Shadow, 14, ButtonColor.PURPLE);
		this.fusionTab = Styles.createTextCheckButton(this.skin, Strings.RUNE_BUTTON_FUSION, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
		// Exactly one tab is checked at any time: a click can neither uncheck the active tab nor
		// check both.
		this.buttonGroup = new ButtonGroup<>(this.empowerTab, this.fusionTab);
		this.buttonGroup.setMaxCheckCount(1);
		this.buttonGroup.setMinCheckCount(1);
		this.fusionTab.setChecked(true);
		this.toggle = new ToggleButton(this.skin, this.isToggleOn, true);
		this.toggle.setToggleListener(new ToggleButton.ToggleListener() {
			@Override
			public void onToggle(boolean isOn) {
				FusionRuneWindow.this.isToggleOn = isOn;
			}
		});
		Table toggleGroup = new Table();
		toggleGroup.add(Styles.createLabel(Strings.RUNE_QUICK_FUSE, Style.Fonts.Klepto_Shadow, 18, "soft_orange"));
		toggleGroup.row();
		toggleGroup.add(this.toggle);
		toggleGroup.setTransform(true);
		toggleGroup.setScale(0.8f);
		Table toggleWrapper = new Table();
		// Negative padding shifts the toggle over the tab row inside the shared Stack.
		toggleWrapper.add(toggleGroup).padRight(UIHelper.pw(-76f)).padTop(UIHelper.dp(-15.0f));
		Table tabs = new Table();
		tabs.add(this.empowerTab).width(UIHelper.dp(85.0f)).center().padRight(UIHelper.pw(3.0f));
		tabs.add(this.fusionTab).width(UIHelper.dp(85.0f)).center().padLeft(UIHelper.pw(3.0f));
		Stack unionTabsCont = new Stack();
		unionTabsCont.add(tabs);
		unionTabsCont.add(toggleWrapper);
		this.noPaddingContent.add(unionTabsCont).expand().bottom().padBottom(UIHelper.dp(-8.0f));
		// Opens the empower window for the same rune and history, then hides this one at once
		// without animation.
		this.empowerTab.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				fusionTab.setChecked(false);
				new EmpowerRuneWindow(rune, false, resultsHistory).show();
				hide(0, false);
			}
		});
		// Every other rune of the same slot becomes a candidate; the user flag adds a level and
		// star overlay to each icon.
		for (IRune runeToUse : RPG.app.getYourUser().getRunes()) {
			if (runeToUse.getSlot() == rune.getSlot() && runeToUse.getID() != rune.getID()) {
				BaseRuneIcon runeIcon = new BaseRuneIcon(this.skin, runeToUse);
				if (RPG.app.getYourUser().hasFlag(UserFlag.IS_RUNE_TOGGLE_ON)) {
					showRuneInfoStats(runeIcon);
				}
				this.runeIcons.add(runeIcon);
			}
		}
		// Kept for the how-to-get card that opens when there are no candidates.
		this.slot = rune.getSlot();
		updateLayout();
	}

	/**
	 * Throws away all content and rebuilds it from this.rune; materials and floatingStars are left
	 * as they are. Nothing happens while the skin is null.
	 */
	private void updateLayout() {
		if (this.skin != null) {
			int shardID = RPG.app.getYourUser().getShardID();
			// A new meter on every rebuild; handleFusion reads its position for the refund text.
			this.runiciteMeter = new YourResourceView(this.skin, ResourceType.RUNICITE, true);

			this.content.clearChildren();

			if (this.rune.getStars() < RuneStats.getMaxRuneStars(shardID)) {
				this.requiredFusionPoints = RuneStats.getFusionCost(this.rune.getStars() + 1);
			}

			// Both counters start again from the rune's stored points, dropping points from
			// materials picked before the rebuild.
			this.currentFusionPoints = this.rune.getFusionPoints();
			this.currentBasePoints = this.rune.getFusionPoints();

			boolean hasLevelUp = this.rune.getStars() < RuneStats.getMaxRuneStars(shardID);

			ClientRune clientRune = ClientNetworkStateConverter.copyRune(this.rune);
			if (hasLevelUp) {
				clientRune.setStars(clientRune.getStars() + 1);
			}

			Label title = Styles.createLabel(DisplayStringUtil.getRuneName(this.rune), Style.Fonts.Klepto_Shadow, 16, "soft_orange");
			this.icon = new RuneIcon(this.skin, this.rune);

			this.statTable = new Table();
			createStatsTable(hasLevelUp);

			Stack statTableCont = new Stack();
			statTableCont.add(Styles.colorImage(this.skin, 0.0f, 0.0f, 0.0f, 0.7f, true));
			statTableCont.add(this.statTable);

			Table pointLabels = new Table();

			this.currentPoints = Styles.createLabel(UIHelper.formatNumber(this.currentFusionPoints), Style.Fonts.Klepto_Shadow, 15, "bright_blue");
			this.requiredPoints = Styles.createLabel(UIHelper.formatNumber(this.requiredFusionPoints), Style.Fonts.Klepto_Shadow, 15, "white");
			this.runiciteRefundLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 12, "green");
			Label slashLabel = Styles.createLabel("/", Style.Fonts.Klepto_Shadow, 15, "white");
			pointLabels.add(this.currentPoints);
			pointLabels.add(slashLabel);
			pointLabels.add(this.requiredPoints);

			this.largeStar = new LargeStar(LARGE_STAR_SIZE);
			// Starts the drawn fill at the real fraction, e.g. 50/200 = 0.25, so the star does not
			// ease up from empty on every rebuild.
			this.largeStar.setVisualStarPercent((float) this.currentBasePoints / this.requiredFusionPoints);
			this.largeStar.setPoints(this.currentBasePoints, this.requiredFusionPoints);

			Stack btnCont = new Stack();
			Table btnTable = new Table();

			this.fuseButton = Styles.createTextButton(this.skin, Strings.FUSION_WINDOW_FUSE, Style.Fonts.Klepto_Shadow, 13, ButtonColor.GREEN);
			this.fuseButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					// The sound depends on whether the selection gains at least one star.
					if (!floatingStars.isEmpty()) { // If we have stars to be used. 
						RPG.app.getSoundManager().playSound(Sounds.ui_fusion_dialog_fuse.getAsset());
					} else {
						RPG.app.getSoundManager().playSound(Sounds.ui_rune_fusion_nostars.getAsset());
					}
					handleFusion();
				}
			});

			// Gray button under the fuse button in the same Stack; the fuse button is visible only
			// with materials, so the gray one shows otherwise. It reads MAXXED at max stars and,
			// below max, warns to pick a rune when no points were added.
			Button uselessBtn = Styles.createTextButton(this.skin, rune.getStars() >= RuneStats.getMaxRuneStars(shardID) ? Strings.MAXXED : Strings.FUSION_WINDOW_FUSE, Style.Fonts.Klepto_Shadow, 13, ButtonColor.GRAY);
			uselessBtn.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					if (rune.getStars() < RuneStats.getMaxRuneStars(shardID) && (currentFusionPoints == rune.getFusionPoints() || currentFusionPoints == 0)) {
						RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.FUSION_SELECT_RUNE);
					}
				}
			});
			btnCont.add(uselessBtn);

			btnCont.add(this.fuseButton);
			this.fuseButton.setVisible(!this.materials.isEmpty());

			this.undoButton = Styles.createTextButton(this.skin, Strings.ENCHANT_CLEAR, Style.Fonts.Klepto_Shadow, 13, ButtonColor.ORANGE);
			this.undoButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					undoMaterial();
				}
			});
			// Below max: fuse and clear buttons. At max: a maxed label, an empty star and 0 over
			// the last POINT_VALS entry.
			if (hasLevelUp) {
				btnTable.add(btnCont).minWidth(UIHelper.dp(60.0f));
				btnTable.row();
				btnTable.add(this.undoButton).minWidth(UIHelper.dp(60.0f));
			} else {
				btnTable.add(Styles.createWrappedLabel(Strings.FUSION_RUNE_MAXED, Style.Fonts.Klepto_Shadow, 18, "yellow", Align.center)).minWidth(UIHelper.dp(60.0f));
				this.largeStar.setVisualStarPercent(0.0f);
				this.largeStar.setPoints(0, POINT_VALS[POINT_VALS.length - 1]);
			}
			this.undoButton.setVisible(!this.materials.isEmpty());

			Table starFillTable = new Table();
			Table fillTable = new Table();

			// The point labels are shown only while another star can be gained.
			if (this.rune.getStars() < RuneStats.getMaxRuneStars(shardID)) {
				starFillTable.add(pointLabels);
			}
			starFillTable.row();
			starFillTable.add(this.largeStar);

			// Negative bottom padding lets the large star overlap the area below it.
			fillTable.add(starFillTable).expandY().bottom().padBottom(LARGE_STAR_SIZE * -0.3f);
			fillTable.add(btnTable).expandY();

			Stack runeScrollTableCont = new Stack();
			this.runeScrollTable = new Table();
			ScrollPane scrollPane = new ScrollPane(this.runeScrollTable);
			// Horizontal scrolling only.
			scrollPane.setScrollingDisabled(false, true);

			// Background drawn under the scroll pane in the same Stack.
			runeScrollTableCont.add(getGenericWindowBackground());

			createRuneScrollTable();
			runeScrollTableCont.add(scrollPane);

			Table table = createContentTable(this.skin, this.icon, title, this.runiciteMeter, statTableCont, fillTable, runeScrollTableCont, this.runiciteRefundLabel);

			this.content.add(table).expand().fill().width(EmpowerRuneWindow.CONTENT_WIDTH).height(EmpowerRuneWindow.CONTENT_HEIGHT);
		}
	}



	/**
	 * Star that flies from the large star to a slot in the star row: a glow particle, a star image
	 * and a paused flash effect; act eases it toward its destination.
	 */
	class FloatingStar extends Table {
		private Vector2 destination = new Vector2();
		private float lerp = 3.0F;
		private boolean disabled = false;
		private ParticleEffectContainer flash;

		public FloatingStar() {
			Stack wrap = new Stack();

			Image star = new Image(FusionRuneWindow.this.skin.getDrawable("base/enchanting/star_on"), Scaling.fit);
			ParticleEffectContainer contnrer = new ParticleEffectContainer(ParticleType.enchanting_glowStar);
			contnrer.setEffectScale(UIHelper.ph(7.0f) / UIHelper.dp(100.0f));
			wrap.add(contnrer);
			wrap.add(star);

			this.flash = new ParticleEffectContainer(ParticleType.enchanting_flashStar);
			this.flash.pause();
			wrap.add(this.flash);
			
			add(wrap).size(UIHelper.ph(7.0f));
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Each frame covers lerp × delta of the remaining distance, e.g. 3 × 0.02 = 6% at a
			// 0.02 s frame, so it slows as it nears the target.
			setX(MathUtils.lerp(getX(), this.destination.x, this.lerp * delta));
			setY(MathUtils.lerp(getY(), this.destination.y, this.lerp * delta));
		}

		/**
		 * Keeps the given vector object, not a copy.
		 */
		public void setDestination(Vector2 dest) {
			this.destination = dest;
		}

		/**
		 * A disabled star is skipped by its pending appear callback, so a star removed before its
		 * delay ends is never put back on screen.
		 */
		public void setDisabled(boolean disabled) {
			this.disabled = disabled;
		}

		public boolean isDisabled() {
			return this.disabled;
		}
	}


	/**
	 * Below max stars, builds one column per star count 1 to 6 holding the candidate icons of that
	 * count and skips columns without runes; at max it shows one message.
	 */
	private void createRuneScrollTable() {
		this.runeScrollTable.clearChildren();
		if (this.rune.getStars() >= RuneStats.getMaxRuneStars(RPG.app.getYourUser().getShardID())) {
			this.runeScrollTable.add(Styles.createLabel(Strings.FUSION_AT_MAX_STARS, Style.Fonts.Klepto_Shadow, 14, "white"));
		} else {
			for (int pointVal = 1; pointVal <= this.POINT_VALS.length; pointVal++) {
				final int val = this.POINT_VALS[pointVal - 1];
				Stack highlight = new Stack();
				Label ptLbl = Styles.createLabel("+" + UIHelper.formatNumber(val), Style.Fonts.Klepto_Shadow, 15, "white");
				Table starTable = new Table();
				Table ptGroup = new Table();
				Table runeGroup = new Table();
				Image star = new Image(this.skin.getDrawable("external_runes/external_runes/shard_star"), Scaling.fit);
				ptGroup.add(star).size(UIHelper.dp(15.0f)).padTop(UIHelper.dp(3.0f));
				ptGroup.add(ptLbl).padLeft(UIHelper.dp(-2.0f));
				starTable.add(ptGroup).expand().left().padBottom(UIHelper.dp(-2.0f));
				starTable.row();
				// Sorting on each pass gives the same order every time; icons within a column
				// follow RUNE_SORT.
				Collections.sort(this.runeIcons, RUNE_SORT);
				boolean hasRune = false;
				Iterator<BaseRuneIcon> it = this.runeIcons.iterator();
				while (it.hasNext()) {
					BaseRuneIcon button = it.next();
					final IRune tempRune = button.getRune();
					// Groups by star count; the ID and slot checks filter again in case the list
					// holds other runes.
					if (tempRune.getStars() == pointVal && tempRune.getID() != this.rune.getID() && tempRune.getSlot() == this.rune.getSlot()) {
						button.setTouchable(Touchable.enabled);
						button.setInfoWidgetEnabled(true);
						// Adds the rune as material unless the top star is already full. The
						// choose sound plays only if a star was gained, and the refund label shows
						// the running refund or is cleared when it is 0.
						button.setChooseListener(new ChangeListener() {
							@Override
							public void changed(ChangeListener.ChangeEvent event, Actor actor) {
								RPG.app.getScreenManager().getScreen().clearInfoWidget();
								if (FusionRuneWindow.this.canAddRunes) {
									int prevSize = FusionRuneWindow.this.floatingStars.size();
									FusionRuneWindow.this.addMaterial(tempRune);
									if (prevSize < FusionRuneWindow.this.floatingStars.size()) {
										RPG.app.getSoundManager().playSound(Sounds.ui_fusion_dialog_choose.getAsset());
									}
									if (RuneHelper.getFusionRuniciteRefund(tempRune) > 0) {
										refundedRunicite += RuneHelper.getFusionRuniciteRefund(tempRune);
										runiciteRefundLabel.setText("+" + refundedRunicite + " " + Strings.RESOURCE_RUNICITE);
									}
									if (refundedRunicite == 0) {
										runiciteRefundLabel.setText("");
									}
									return;
								}
								RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.FUSION_READY_TO_FUSE);
							}
						});

						// Plays a tap sound; with quick-fuse on, adds the rune at once with the
						// same checks as the choose listener and turns off its info widget,
						// otherwise turns the info widget back on.
						button.addListener(new ButtonClickListener() {
							@Override
							public void onClicked(InputEvent event) {
								RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
								if (FusionRuneWindow.this.isToggleOn) {
									button.setInfoWidgetEnabled(false);
									RPG.app.getScreenManager().getScreen().clearInfoWidget();
									if (FusionRuneWindow.this.canAddRunes) {
										int prevSize = FusionRuneWindow.this.floatingStars.size();
										FusionRuneWindow.this.addMaterial(tempRune);
										if (prevSize < FusionRuneWindow.this.floatingStars.size()) {
											RPG.app.getSoundManager().playSound(Sounds.ui_fusion_dialog_choose.getAsset());
										}
										if (RuneHelper.getFusionRuniciteRefund(tempRune) > 0) {
											refundedRunicite += RuneHelper.getFusionRuniciteRefund(tempRune);
											runiciteRefundLabel.setText("+" + refundedRunicite + " " + Strings.RESOURCE_RUNICITE);
										}
										if (refundedRunicite == 0) {
											runiciteRefundLabel.setText("");
										}
									} else {
										RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.FUSION_READY_TO_FUSE);
									}
									RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
									return;
								}
								button.setInfoWidgetEnabled(true);
							}
						});
						hasRune = true;
						runeGroup.add(button).size(UIHelper.ph(13.0f)).pad(UIHelper.dp(8.0f), UIHelper.dp(2.0f), UIHelper.dp(10.0f), UIHelper.dp(3.0f));
					}
				}
				if (hasRune) {
					highlight.add(getGenericWindowBackground());
					highlight.add(runeGroup);
					starTable.add(highlight).height(UIHelper.dp(60.0f)).pad(UIHelper.dp(3.0f)).padTop(UIHelper.dp(-6.0f));
					// Brings the point label in front of its siblings so the highlight background
					// does not cover it.
					ptGroup.toFront();
					this.runeScrollTable.add(starTable).padRight(UIHelper.dp(10.0f)).padTop(UIHelper.dp(6.0f)).padBottom(UIHelper.dp(2.0f));
				}
			}
			// With no candidates left, shows a message and a plus button that opens the how-to-get
			// card for this slot.
			if (this.runeIcons.isEmpty()) {
				Label noRunes = Styles.createLabel(Strings.FUSION_NO_RUNES, Style.Fonts.Klepto_Shadow, 14, "white");
				RPGButton addButton = new RPGButton(this.skin.getDrawable("common/common/icon_green_plus"));
				addButton.addListener(new ButtonClickListener() {
					@Override
					public void onClicked(InputEvent event) {
						new HowToGetRuneCard(FusionRuneWindow.this.skin, null, FusionRuneWindow.this.slot).show();
					}
				});
				Label info = Styles.createLabel(Strings.FUSION_MATCH_INFO, Style.Fonts.Klepto_Shadow, 12, "white");
				Table fill = new Table();
				fill.add(noRunes);
				fill.add(addButton).size(UIHelper.dp(35.0f)).padTop(UIHelper.dp(8.0f)).padLeft(UIHelper.dp(5.0f));
				fill.row();
				fill.add(info).center().padTop(-UIHelper.dp(15.0f));
				this.runeScrollTable.add(fill);
			}
		}
	}

	/**
	 * Rebuilds the candidate list from the user's runes, dropping those already picked (matched by
	 * ID), then builds the columns. This path does not track refunds, its taps have no quick-fuse
	 * behavior, and its plus button opens the rune shrine screen.
	 */
	public void updateRuneIcons() {
		this.runeIcons.clear();
		this.runeScrollTable.clearChildren();
		Iterator<IRune> materialIt = RPG.app.getYourUser().getRunes().iterator();
		outer:
		while (materialIt.hasNext()) {
			IRune materialRune = materialIt.next();
			if (materialRune.getSlot() == this.rune.getSlot() && materialRune.getID() != this.rune.getID()) {
				Iterator<IRune> it = this.materials.iterator();
				while (it.hasNext()) {
					IRune removedRune = it.next();
					if (removedRune.getID() == materialRune.getID()) {
						// Skips to the next user rune once it matches a picked material, so picked
						// runes get no icon.
						continue outer;
					}
				}
				this.runeIcons.add(new BaseRuneIcon(this.skin, materialRune));
			}
		}
		Collections.sort(this.runeIcons, RUNE_SORT);
		for (int pointVal = 1; pointVal <= this.POINT_VALS.length; pointVal++) {
			int val = this.POINT_VALS[pointVal - 1];
			Stack highlight = new Stack();
			Label ptLbl = Styles.createLabel("+" + UIHelper.formatNumber(val), Style.Fonts.Klepto_Shadow, 15, "white");
			Table starTable = new Table();
			Table ptGroup = new Table();
			Table runeGroup = new Table();
			Image star = new Image(this.skin.getDrawable("external_runes/external_runes/shard_star"), Scaling.fit);
			ptGroup.add(star).size(UIHelper.dp(15.0f)).padTop(UIHelper.dp(3.0f));
			ptGroup.add(ptLbl).padLeft(UIHelper.dp(-2.0f));
			starTable.add(ptGroup).expand().left().padBottom(UIHelper.dp(-2.0f));
			starTable.row();
			boolean hasRune = false;
			Iterator<BaseRuneIcon> it2 = this.runeIcons.iterator();
			while (it2.hasNext()) {
				BaseRuneIcon button = it2.next();
				final IRune tempRune = button.getRune();
				if (tempRune.getStars() == pointVal && tempRune.getID() != this.rune.getID() && tempRune.getSlot() == this.rune.getSlot()) {
					button.setTouchable(Touchable.enabled);
					button.setInfoWidgetEnabled(true);
					button.setChooseListener(new ChangeListener() {
						@Override
						public void changed(ChangeListener.ChangeEvent event, Actor actor) {
							RPG.app.getScreenManager().getScreen().clearInfoWidget();
							if (FusionRuneWindow.this.canAddRunes) {
								int prevSize = FusionRuneWindow.this.floatingStars.size();
								FusionRuneWindow.this.addMaterial(tempRune);
								if (prevSize < FusionRuneWindow.this.floatingStars.size()) {
									RPG.app.getSoundManager().playSound(Sounds.ui_fusion_dialog_choose.getAsset());
									return;
								}
								return;
							}
							RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.FUSION_READY_TO_FUSE);
						}
					});
					button.addListener(new ButtonClickListener() {
						@Override
						public void onClicked(InputEvent event) {
							RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
						}
					});
					hasRune = true;
					runeGroup.add(button).size(UIHelper.ph(13.0f)).pad(UIHelper.dp(8.0f), UIHelper.dp(2.0f), UIHelper.dp(10.0f), UIHelper.dp(3.0f));
				}
			}
			if (hasRune) {
				highlight.add(getGenericWindowBackground());
				highlight.add(runeGroup);
				starTable.add(highlight).height(UIHelper.dp(60.0f)).pad(UIHelper.dp(3.0f)).padTop(UIHelper.dp(-6.0f));
				ptGroup.toFront();
				this.runeScrollTable.add(starTable).padRight(UIHelper.dp(10.0f)).padTop(UIHelper.dp(6.0f)).padBottom(UIHelper.dp(2.0f));
			}
		}
		if (this.runeIcons.isEmpty()) {
			Label noRunes = Styles.createLabel(Strings.FUSION_NO_RUNES, Style.Fonts.Klepto_Shadow, 14, "white");
			RPGButton addButton = new RPGButton(this.skin.getDrawable("common/common/icon_green_plus"));
			addButton.addListener(new ButtonClickListener() {
				@Override
				public void onClicked(InputEvent event) {
					RPG.app.getScreenManager().pushScreen(new RuneShrineScreen());
				}
			});
			Label info = Styles.createLabel(Strings.FUSION_MATCH_INFO, Style.Fonts.Klepto_Shadow, 12, "white");
			Table fill = new Table();
			fill.add(noRunes);
			fill.add(addButton).size(UIHelper.dp(35.0f)).padTop(UIHelper.dp(8.0f)).padLeft(UIHelper.dp(5.0f));
			fill.row();
			fill.add(info).center().padTop(-UIHelper.dp(15.0f));
			this.runeScrollTable.add(fill);
		}
	}

	/**
	 * Builds the stat rows: stars, then primary, secondary and tertiary bonuses, each with its
	 * current value and, while below max, a preview read from a copy whose stars are raised by the
	 * number of floating stars.
	 */
	private void createStatsTable(boolean hasLevelUp) {
		this.statTable.clearChildren();
		ClientRune clientRune = ClientNetworkStateConverter.copyRune(this.rune);
		if (hasLevelUp) {
			// The preview copy counts only stars the current selection would gain; with no picks
			// it matches the rune.
			clientRune.setStars(clientRune.getStars() + this.floatingStars.size());
		}
		// Makes one empty star slot per possible star; createStatsRow fills each with an on-star
		// image and sets its visibility.
		this.staticNextStars.clear();
		for (int i = 0; i < RuneStats.getMaxRuneStars(RPG.app.getYourUser().getShardID()); i++) {
			Stack wrap = new Stack();
			wrap.add(new Image(this.skin.getDrawable("base/enchanting/star_off"), Scaling.fit));
			this.staticNextStars.add(wrap);
		}
		boolean upgradesAfterEmpower = RuneHelper.runeUpgradesTertiaryBonusAfterEmpower(this.rune);
		// With isStar the row shows star images, so only whether the preview label is present
		// matters here.
		Stack starRow = createStatsRow(false, 
				Styles.createLabel(Strings.FUSION_STARS, Style.Fonts.Swanse_Shadow, 18), 
				null, Styles.createLabel(UIHelper.formatNumber(this.rune.getStars()), Style.Fonts.Swanse_Shadow, 18), 
				hasLevelUp ? Styles.createLabel(UIHelper.formatNumber(clientRune.getStars() + 1), Style.Fonts.Swanse_Shadow, 18, "green") : null, true);
		this.statTable.add(starRow).expandX().fillX();
		this.statTable.row();
		for (IRuneBonus bonus : this.rune.getPrimaryBonuses()) {
			// Child count parity before the add alternates row shading: the star row makes the
			// count 1, so the first bonus row is shaded.
			Stack bonusRow = createStatsRow(this.statTable.getChildren().size % 2 == 1, 
					Styles.createLabel(Strings.RUNE_PRIMARY_BONUS, Style.Fonts.Swanse_Shadow, 13), 
					Styles.createLabel(getStatName(bonus.getStatType()), Style.Fonts.Swanse_Shadow, 13), 
					Styles.createLabel(DisplayStringUtil.getRuneBonusValue(this.rune, bonus), Style.Fonts.Swanse_Shadow, 13), 
					hasLevelUp ? Styles.createLabel(DisplayStringUtil.getRuneBonusValue(clientRune, bonus), Style.Fonts.Swanse_Shadow, 13, !DisplayStringUtil.getRuneBonusValue(clientRune, bonus).equals(DisplayStringUtil.getRuneBonusValue(this.rune, bonus)) ? "green" : "white") : null, false);
			this.statTable.add(bonusRow).expandX().fillX();
			this.statTable.row();
		}
		IRuneBonus secondaryBonus = this.rune.getSecondaryBonus();
		if (secondaryBonus != null) {
			Stack bonusRow2 = createStatsRow(this.statTable.getChildren().size % 2 == 1, 
				Styles.createLabel(Strings.RUNE_SECONDARY_BONUS, Style.Fonts.Swanse_Shadow, 13), 
				Styles.createLabel(getStatName(secondaryBonus.getStatType()), Style.Fonts.Swanse_Shadow, 13), 
				Styles.createLabel(DisplayStringUtil.getRuneBonusValue(this.rune, secondaryBonus), Style.Fonts.Swanse_Shadow, 13), 
				null, false);
			this.statTable.add(bonusRow2).expandX().fillX();
			this.statTable.row();
		}
		for (IRuneBonus bonus2 : this.rune.getTertiaryBonuses()) {
			Stack bonusRow3 = createStatsRow(this.statTable.getChildren().size % 2 == 1, 
					Styles.createLabel(Strings.RUNE_TERTIARY_BONUS, Style.Fonts.Swanse_Shadow, 13), 
					Styles.createLabel(getStatName(bonus2.getStatType()), Style.Fonts.Swanse_Shadow, 13), 
					Styles.createLabel(DisplayStringUtil.getRuneBonusValue(this.rune, bonus2), Style.Fonts.Swanse_Shadow, 13), 
					hasLevelUp ? upgradesAfterEmpower ? Styles.createLabel("?", Style.Fonts.Swanse_Shadow, 13, "green") : Styles.createLabel(DisplayStringUtil.getRuneBonusValue(clientRune, bonus2), Style.Fonts.Swanse_Shadow, 13, !DisplayStringUtil.getRuneBonusValue(clientRune, bonus2).equals(DisplayStringUtil.getRuneBonusValue(this.rune, bonus2)) ? "green" : "white") : null, false);
			this.statTable.add(bonusRow3).expandX().fillX();
			this.statTable.row();
		}
		// An even row count gets a 4 dp spacer at the end.
		if (this.statTable.getChildren().size % 2 == 0) {
			this.statTable.add().height(UIHelper.dp(4.0f)).expandX().fillX();
		}
	}

	/**
	 * Shared builder for the rune windows: a header with icon, title, meter and refund label;
	 * stats next to a fill area; and a divider plus rune strip when runeScrollCont is given.
	 * Without a strip the fill area is left-aligned and an empty 65 dp actor keeps the same
	 * height. Without a meter an 85 dp spacer takes its place.
	 */
	public static Table createContentTable(RPGSkin skin, RuneIcon icon, Label title, YourResourceView meter, Stack statTableCont, Table fillTable, Stack runeScrollCont, Label runiciteRefundLbl) {
		Table table = new Table();
		Table header = new Table();
		Table meterWrap = new Table();
		Table headerCont = new Table();
		header.add(icon).size(UIHelper.dp(40.0f));
		header.add(title).padLeft(UIHelper.dp(8.0f));
		meterWrap.add(meter).width(UIHelper.dp(95.0f));
		meterWrap.row();
		if (runiciteRefundLbl != null) {
			// Negative top padding pulls the refund label up by its own height so it sits against
			// the meter.
			meterWrap.add(runiciteRefundLbl).padTop(-runiciteRefundLbl.getHeight());
		}
		headerCont.add(header).expandX().left().padTop(UIHelper.dp(1.0f)).padLeft(UIHelper.dp(5.0f));
		if (meter != null) {
			headerCont.add(meterWrap).expandX().right().padRight(UIHelper.dp(5.0f)).padBottom(runiciteRefundLbl != null ? UIHelper.dp(runiciteRefundLbl.getHeight() / 2.0f) : 0.0f);
		} else {
			headerCont.add().width(UIHelper.dp(85.0f)).expandX().right().padRight(UIHelper.dp(5.0f));
		}
		table.add(headerCont).expandX().fillX();
		table.row();
		Table statsAndFillTable = new Table();
		statsAndFillTable.add(statTableCont).expand().left().top().padTop(UIHelper.dp(1.0f)).padBottom(UIHelper.dp(5.0f));
		if (runeScrollCont == null) {
			statsAndFillTable.add(fillTable).expand().fillY().left();
		} else {
			statsAndFillTable.add(fillTable).expand().fillY();
		}
		table.add(statsAndFillTable).expand().fill();
		table.row();
		Table createButton = new Table();
		if (runeScrollCont != null) {
			table.add(new Image(skin.getDrawable("base/textures/horizontal_divider"))).expandX().fillX().padLeft(UIHelper.dp(-12.0f)).padRight(UIHelper.dp(-12.0f)).padTop(UIHelper.dp(-5.0f));
			table.row();
			createButton.add(runeScrollCont).expandX().fillX().height(UIHelper.dp(65.0f)).padLeft(UIHelper.dp(-12.0f)).padRight(UIHelper.dp(-12.0f)).padBottom(UIHelper.dp(-5.0f));
		} else {
			createButton.add(new Actor()).expandX().fillX().height(UIHelper.dp(65.0f)).padLeft(UIHelper.dp(-12.0f)).padRight(UIHelper.dp(-12.0f)).padBottom(UIHelper.dp(-5.0f));
		}
		table.add(createButton).expandX().fillX();
		// Brings stats and fill to the front so they draw over the divider and strip where
		// negative padding makes them overlap.
		statsAndFillTable.toFront();
		return table;
	}

	/**
	 * Adds the point value for the rune's star count, e.g. POINT_VALS[1] for a 2-star rune,
	 * records the pick, drops its icon and rebuilds the strip, then recomputes stars.
	 */
	public void addMaterial(IRune runeToUse) {
		this.currentFusionPoints += RuneStats.getFusionPointValue(runeToUse.getStars());
		this.materials.add(runeToUse);
		for (int i = 0; i < this.runeIcons.size(); i++) {
			// Matches icons by object reference, so only the icon made for this exact rune object
			// is removed.
			if (this.runeIcons.get(i).getRune() == runeToUse) {
				this.runeIcons.remove(i);
				createRuneScrollTable();
			}
		}
		this.undoButton.setVisible(true);
		updateMaterial();
	}

	/**
	 * Works out how many stars the pooled points buy. Levels 1 to max are walked, and only levels
	 * whose cost is at least the next-star cost are taken. With costs of 100, 200 and 400 for
	 * stars 4 to 6, a 3-star rune and 350 points: 350−100 = 250 gives one level, 250−200 = 50
	 * gives two, and 50 < 400 stops with the star showing 50/400.
	 */
	private void updateMaterial() {
		boolean levelUp;
		int current = this.rune.getStars();
		int maxRuneStars = RuneStats.getMaxRuneStars(RPG.app.getYourUser().getShardID());
		this.fuseButton.setVisible(!this.materials.isEmpty());
		int fillPoints = this.currentFusionPoints;
		int levels = 0;
		int currentLevel = 1;
		while (true) {
			if (currentLevel > maxRuneStars) {
				break;
			}
			int cost = RuneStats.getFusionCost(currentLevel);
			if (cost >= this.requiredFusionPoints) {
				if (fillPoints < cost) {
					this.largeStar.setPoints(fillPoints, cost);
					break;
				}
				// At the top level the points are not subtracted; the star shows them against that
				// cost, and a full star blocks further picks.
				if (currentLevel == maxRuneStars) {
					this.largeStar.setPoints(fillPoints, cost);
					if (fillPoints >= cost) {
						this.canAddRunes = false;
					}
				} else {
					fillPoints -= cost;
				}
				// Only levels above the rune's current stars count as gained.
				if (currentLevel > current) {
					levels++;
				}
			}
			currentLevel++;
		}
		float delay = 0.0f;
		// Spawns stars only for newly gained levels, 0.2 s apart, starting at the large star's
		// center; the target values are not used, since each star heads for its slot in the star
		// row.
		for (int i = this.floatingStars.size(); i < levels; i++) {
			boolean shouldUpdate = i < maxRuneStars;
			Vector2 origin = this.largeStar.localToStageCoordinates(new Vector2(this.largeStar.getWidth() / 2.0f, this.largeStar.getHeight() / 2.0f));
			Vector2 target = this.largeStar.localToStageCoordinates(new Vector2(this.largeStar.getWidth() * 0.2f, this.largeStar.getHeight()));
			target.y += UIHelper.dp(5.0f);
			target.x += UIHelper.dp(10 * i);
			addFloatingStar(origin, target, delay, shouldUpdate);
			delay += 0.2f;
		}
		// size minus levels stays the same on each pass because both drop by one, while i2 rises
		// by one, so exactly that many stars are removed from the end, e.g. 3 stars and 1 level
		// removes 2.
		for (int i2 = 0; i2 < this.floatingStars.size() - levels; levels--, i2++) {
			removeFloatingStar();
		}
		if (this.rune.getStars() < RuneStats.getMaxRuneStars(RPG.app.getYourUser().getShardID())) {
			levelUp = true;
		} else {
			levelUp = false;
		}
		ClientRune clientRune = ClientNetworkStateConverter.copyRune(this.rune);
		if (levelUp) {
			clientRune.setStars(clientRune.getStars() + this.floatingStars.size());
		}
		// Redraws the stats so the preview and star slots match the new floating star count.
		createStatsTable(levelUp);
	}

	/**
	 * Takes back the last pick: it allows picks again, reverses its refund and points, returns a
	 * new icon for it to the strip and recomputes stars, which removes any star it alone paid for.
	 */
	private void undoMaterial() {
		if (!this.materials.isEmpty()) {
			this.canAddRunes = true;
			IRune removed = this.materials.get(this.materials.size() - 1);
			if (this.materials.contains(removed)) {
				this.materials.remove(removed);
			}
			if (RuneHelper.getFusionRuniciteRefund(removed) > 0) {
				this.refundedRunicite -= RuneHelper.getFusionRuniciteRefund(removed);
				this.runiciteRefundLabel.setText("+" + this.refundedRunicite + " " + Strings.RESOURCE_RUNICITE);
			}
			if (this.refundedRunicite == 0) {
				this.runiciteRefundLabel.setText("");
			}
			if (this.materials.isEmpty()) {
				this.fuseButton.setVisible(false);
			}
			this.undoButton.setVisible(!this.materials.isEmpty());
			this.runeIcons.add(new BaseRuneIcon(this.skin, removed));
			createRuneScrollTable();
			this.currentFusionPoints -= RuneStats.getFusionPointValue(removed.getStars());
			updateMaterial();
		}
	}

	/**
	 * Sends the picks to the server; stage positions for the fly texts are taken before the call.
	 * On success it sums refunds and point values, removes the picks' icons by ID, clears the
	 * picks and hides both buttons. On failure nothing changes, so the picks stay selected.
	 */
	private void handleFusion() {
		if (!this.materials.isEmpty()) {
			final Vector2 largStarLoc = this.largeStar.localToStageCoordinates(new Vector2(this.largeStar.getWidth() / 2.0f, this.largeStar.getHeight() * 0.75f));
			final Vector2 meterLoc = this.runiciteMeter.localToStageCoordinates(new Vector2(this.runiciteMeter.getWidth() / 2.0f, 0.0f));  
			ClientActionHelper.fuseRunes(this.rune, this.materials, new ActionListener() { 
				@Override
				public void onResult(boolean success, Object result) {
					if (success) {
						FusionRuneWindow.this.currentBasePoints = FusionRuneWindow.this.currentFusionPoints;
						int points = 0;
						int runicite = 0;
						for (int i = 0; i < FusionRuneWindow.this.materials.size(); i++) {
							runicite += RuneHelper.getFusionRuniciteRefund(FusionRuneWindow.this.materials.get(i));
							for (int j = 0; j < FusionRuneWindow.this.runeIcons.size(); j++) {
								if (FusionRuneWindow.this.materials.get(i).getID() == FusionRuneWindow.this.runeIcons.get(j).getRune().getID()) {
									FusionRuneWindow.this.runeIcons.remove(FusionRuneWindow.this.runeIcons.get(j));
								}
							}
							// Indexes by stars minus one, so every material must have 1 to 6
							// stars.
							points += FusionRuneWindow.this.POINT_VALS[FusionRuneWindow.this.materials.get(i).getStars() - 1];
						}
						if (runicite > 0) {
							UIHelper.showFlyText(Strings.FUSION_RUNICITE_FLY_TEXT.format(Integer.valueOf(runicite)), meterLoc, Style.Fonts.Klepto_Shadow, 14, Colors.get("yellow"));
							FusionRuneWindow.this.runiciteRefundLabel.setText("");
						}
						FusionRuneWindow.this.materials.clear();
						FusionRuneWindow.this.fuseButton.setVisible(false);
						FusionRuneWindow.this.undoButton.setVisible(false);
						// The point fly text appears only when no star was gained; a gained star
						// is shown by the stars flying to the icon.
						if (FusionRuneWindow.this.floatingStars.isEmpty()) {
							UIHelper.showFlyText(Strings.ENCHANT_POINTS_FLY_TEXT.format(UIHelper.formatSignedNumber(points)), largStarLoc, Style.Fonts.Klepto_Shadow, 16, Colors.get("bright_blue"));
						}

						// The next-star cost is refreshed only if the rune plus the stars in
						// flight stays below max.
						if (FusionRuneWindow.this.rune.getStars() + FusionRuneWindow.this.floatingStars.size() < RuneStats.getMaxRuneStars(RPG.app.getYourUser().getShardID())) {
							FusionRuneWindow.this.requiredFusionPoints = RuneStats.getFusionCost(FusionRuneWindow.this.rune.getStars() + 1);

						}
						// Each active star flies to a point a third of the way up the rune icon
						// over ANIMATION_TIME; a delayed callback then removes the last star in
						// the list, one per active star, so all are gone when the RuneEvent
						// rebuild runs.
						for (int i2 = 0; i2 < FusionRuneWindow.this.floatingStars.size(); i2++) {
							if (!FusionRuneWindow.this.floatingStars.get(i2).isDisabled()) {
								final Vector2 iconLocation = FusionRuneWindow.this.icon.localToStageCoordinates(new Vector2(FusionRuneWindow.this.icon.getWidth() / 2.0f, FusionRuneWindow.this.icon.getHeight() / 3.0f));
								Tween t = Tween.to(FusionRuneWindow.this.floatingStars.get(i2), ActorAccessor.XY, ANIMATION_TIME).target(iconLocation.x, iconLocation.y);
								RPG.app.getTweenManager().add(t);
								Tween tween = Tween.call(new TweenCallback() { 
									@Override
									public void onEvent(int type, BaseTween<?> source) {
										FusionRuneWindow.this.removeFloatingStar();
									}
								}).delay(ANIMATION_TIME);
								FusionRuneWindow.this.tweenManager.add(tween);
							}
						}
					}
				}
			});
		}
	}

	private CharSequence getStatName(StatType statType) {
		// Growth stats get their growth label, others the plain stat name.
		return RuneStats.isGrowth(statType) ? DisplayStringUtil.getStatGrowthString(statType) : DisplayStringUtil.getStatString(statType);
	}

	/**
	 * Lays out type, stat name, current value, arrow and preview columns; type and name share
	 * UIHelper.pw(35) half and half. For the star row, the current column draws one star per
	 * current star, and the preview column shows slots up to index stars + floating stars: 3 stars
	 * and 1 floating shows slots 0 to 4, with slots 0 to 2 lit.
	 */
	private Stack createStatsRow(boolean alternateColor, Label typeLbl, Label statLbl, Label val1, Label val2, boolean isStar) {
		if (val2 != null) {
			val2.setAlignment(Align.center);
		}
		val1.setAlignment(Align.center);
		float rowTypePercent = UIHelper.pw(35.0f);
		float rowVal1Percent = UIHelper.dp(45.0f);
		float rowArrowPercent = UIHelper.dp(15.0f);
		float rowVal2Percent = UIHelper.dp(65.0f);
		Table row = new Table();
		row.add(typeLbl).width(rowTypePercent / 2.0f).left().padLeft(UIHelper.dp(5.0f));
		if (statLbl != null) {
			statLbl.setAlignment(Align.right);
			row.add(statLbl).width(rowTypePercent / 2.0f);
		} else {
			row.add().width(rowTypePercent / 2.0f);
		}
		if (isStar) {
			Table stars = new Table();
			for (int i = 0; i < this.rune.getStars(); i++) {
				stars.add(new Image(this.skin.getDrawable("base/enchanting/star_on"), Scaling.fit)).size(UIHelper.dp(15.0f)).padLeft(UIHelper.dp(-5.0f));
			}
			row.add(stars).width(rowVal1Percent);
		} else {
			row.add(val1).width(rowVal1Percent);
		}
		if (val2 != null) {
			row.add(new Image(this.skin.getDrawable("common/common/arrow_green"), Scaling.fit)).height(typeLbl.getPrefHeight()).width(rowArrowPercent).expandY().fillY();
			if (isStar) {
				Table stars2 = new Table();
				for (int i2 = 0; i2 < RuneStats.getMaxRuneStars(RPG.app.getYourUser().getShardID()); i2++) {
					Image wrapActor = new Image(this.skin.getDrawable("base/enchanting/star_on"), Scaling.fit);
					wrapActor.setVisible(i2 < this.rune.getStars());
					// Each slot holds the off image with an on image over it, lit only for stars
					// the rune already has; a floating star lands on the unlit slot.
					this.staticNextStars.get(i2).add(wrapActor);
				}
				for (int i3 = 0; i3 < this.staticNextStars.size(); i3++) {
					stars2.add(this.staticNextStars.get(i3)).size(UIHelper.dp(15.0f)).padLeft(UIHelper.dp(-5.0f));
					this.staticNextStars.get(i3).setVisible(i3 <= this.rune.getStars() + this.floatingStars.size());
				}
				row.add(stars2).width(rowVal2Percent);
			} else {
				row.add(val2).width(rowVal2Percent);
			}
		} else {
			// Without a preview, empty cells keep the column widths the same as in other rows.
			row.add().height(typeLbl.getPrefHeight()).width(rowArrowPercent);
			row.add().width(rowVal2Percent);
		}
		return createStatsRow(alternateColor, row);
	}

	/**
	 * Alternate rows get a 10% white tint behind them.
	 */
	private Stack createStatsRow(boolean alternateColor, Table row) {
		Stack rowWrap = new Stack();
		if (alternateColor) {
			rowWrap.add(Styles.colorImage(this.skin, 1.0f, 1.0F, 1.0F, 0.1F, false));
		}
		rowWrap.add(row);
		return rowWrap;
	}

	/**
	 * Appends a star and aims it at slot index rune stars + star count − 1, which stays below max
	 * stars because updateMaterial gains only levels up to max. After the delay, unless it was
	 * removed, the star appears at the origin at double size and shrinks to 1 over 0.5 s while act
	 * moves it to the slot.
	 */
	private void addFloatingStar(final Vector2 from, final Vector2 to, float delay, final boolean shouldChangePointValues) {
		final FloatingStar star = new FloatingStar();
		this.floatingStars.add(star);
		star.setDestination(this.staticNextStars.get(this.rune.getStars() + this.floatingStars.size() - 1).localToStageCoordinates(new Vector2(
				this.staticNextStars.get(this.rune.getStars() + this.floatingStars.size() - 1).getWidth() / 2.0F, 
				this.staticNextStars.get(this.rune.getStars() + this.floatingStars.size() - 1).getHeight() / 2.0F)));
		Tween tween =  Tween.call(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (!star.isDisabled()) {
					RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
					FusionRuneWindow.this.addActor(star);
					star.setX(from.x);
					star.setY(from.y);
					star.setTransform(true);
					star.setScale(2.0f);
					star.setOrigin(star.getWidth() / 2.0f, star.getHeight() / 2.0f);
					Tween tween = Tween.to(star, ActorAccessor.SCALE, 0.5f).target(1.0f);
					FusionRuneWindow.this.tweenManager.add(tween);
					// Resets the drawn fill to empty so the large star visibly refills toward its
					// new target.
					if (shouldChangePointValues) {
						FusionRuneWindow.this.largeStar.setVisualStarPercent(0.0f);
					}
				}
			}
		}).delay(delay);
		this.tweenManager.add(tween);
	}

	/**
	 * Removes the newest star: marking it disabled first stops its pending appear callback,
	 * killing its tweens stops the motion, and then it is detached and dropped from the list.
	 */
	private void removeFloatingStar() {
		if (!this.floatingStars.isEmpty()) {
			FloatingStar floating = this.floatingStars.get(this.floatingStars.size() - 1);
			floating.setDisabled(true);
			this.tweenManager.killTarget(floating);
			floating.remove();
			this.floatingStars.remove(this.floatingStars.size() - 1);
		}
	}

	/**
	 * Overlays the rune's level and one small star per star count on the icon, offset 35% of its
	 * height down.
	 */
	public void showRuneInfoStats(BaseRuneIcon runeIcon) {
		int level = runeIcon.getRune().getLevel();
		int stars = runeIcon.getRune().getStars();
		Label levelNumb = Styles.createLabel("+" + UIHelper.formatNumber(level), Style.Fonts.Klepto_Shadow, 14, "soft_blue");
		Table statsRow = new Table();
		statsRow.add(levelNumb).padBottom(UIHelper.dp(-2.0f));
		statsRow.row();
		Table starsRow = new Table();
		for (int i = 0; i < stars; i++) {
			starsRow.add(new Image(this.skin.getDrawable("base/enchanting/star_on"), Scaling.fit)).size(UIHelper.dp(10.0f)).pad(UIHelper.dp(-2.0f));
		}
		statsRow.add(starsRow);
		statsRow.padTop(runeIcon.getHeight() * 0.35f);
		runeIcon.addActor(statsRow);
	}

	private void setRune(IRune rune) {
		this.rune = rune;
	}

	@Override
	protected boolean animateOpen() {
		return this.animateOpen;
	}

	@Override
	protected void handleHide() {
		// Removes every floating star so no pending tween adds one to a hidden window.
		while (!this.floatingStars.isEmpty()) {
			removeFloatingStar();
		}
	}

	@Override
	public boolean shouldDropFPS() {
		return false;
	}
}
