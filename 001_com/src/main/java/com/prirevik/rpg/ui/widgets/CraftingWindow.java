/*
 * Shows a scrollable row of cards for one item and the parts that go into it, where the player can
 * equip, exchange gear tickets for the item or craft it. The first card is built from the item for
 * a hero equip slot and shows its stats, required level, owned count and the equip, exchange or
 * Done actions. Each later card is a crafting step, and pressing a part on a card's recipe calls
 * addCard, which cuts the chain after that card, appends the part and rebuilds every card. User
 * and merchant events only set scheduleUpdate; act() then calls update, which rebuilds the cards
 * in place. Crafting and exchanging play half-second tweens and apply the change only when the
 * final callback fires.
 */
package com.prirevik.rpg.ui.widgets;

import com.prirevik.common.ui.widgets.Label;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientDebugActionHelper;
import com.prirevik.rpg.game.GameStateManager;
import com.prirevik.rpg.game.crafting.CraftingHelper;
import com.prirevik.rpg.game.data.item.CraftingStats;
import com.prirevik.rpg.game.data.item.GearTicketStats;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.MerchantRefreshedEvent;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.objects.ClientEquippedItem;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialTransitionEvent;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.CraftItem;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.ParticleEffectActor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.SimulationScreen;
import com.prirevik.rpg.ui.widgets.custom.ConvertDiamondsToGoldPrompt;
import com.prirevik.rpg.ui.widgets.custom.CraftingRecipeCard;
import com.prirevik.rpg.ui.widgets.custom.HowToGetItemCardList;
import com.prirevik.rpg.ui.widgets.custom.ItemPressedListener;
import com.prirevik.rpg.ui.widgets.custom.UseGearTicketConfirm;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.ClientErrorCode;
import com.prirevik.rpg.util.localization.ErrorMessageConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CraftingWindow extends BaseModalWindow {
	private final User yourUser = RPG.app.getYourUser();
	/**
	 * Passing this as currentHeroLevel switches the first card to a plain mode: it shows only the
	 * owned count and a Done button, with no required level and no equip button.
	 */
	public static final int GENERIC_CRAFT_HERO_LEVEL = -1;
	private static final int MAX_CAMPAIGN_LEVELS = 3;
	protected Label.LabelStyle statLabelStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 12);
	/**
	 * Card width is pw(40), and it is also used for the frame's right padding and for the buttons'
	 * minimum widths.
	 */
	private static float CARD_WIDTH = UIHelper.pw(40);
	protected Label.LabelStyle requiredLabelStyleRed = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 16,
			"soft_red");
	protected Label.LabelStyle requiredLabelStyleBlue = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 16,
			"soft_orange");
	private Button leftArrow;
	private Button rightArrow;

	private Table arrowWrap;
	/**
	 * One entry per card, in display order. Index 0 becomes the FirstCard and each later entry
	 * becomes a CraftCard; addCard replaces this list rather than changing it in place.
	 */
	private List<ItemType> types = new ArrayList<ItemType>();
	private ScrollPane scroll;
	private int currentHeroLevel;
	/**
	 * Set by the user and merchant event listeners and cleared at the end of update(), so any
	 * number of events within one frame cause a single rebuild in act().
	 */
	private boolean scheduleUpdate;
	protected Label.LabelStyle statStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 14);
	private Table rootTable;
	private ActionListener craftSuccessListener;
	private ItemPressedListener equipListener;
	/**
	 * When non-null, the first card shows the equipped badge and the hero's gear stats instead of
	 * action buttons, and update() does not call craftSuccessListener.
	 */
	private ClientEquippedItem equippedItem;
	private ItemType firstType;
	private HeroEquipSlot slot;

	public CraftingWindow(HeroEquipSlot slot, ClientEquippedItem equippedItem, ItemType itemType,
			int currentHeroLevel, ActionListener craftSuccessListener, ItemPressedListener equipListener) {
		super(getCurrentSkin());
		this.currentHeroLevel = currentHeroLevel;
		this.craftSuccessListener = craftSuccessListener;
		this.equipListener = equipListener;
		this.equippedItem = equippedItem;
		this.slot = slot;
		rootTable = new Table();
		// The same type is added twice, so a new window opens with the info card and a crafting
		// card for that same item.
		types.add(itemType);
		types.add(itemType);
		scroll = new ScrollPane(rootTable);
		scroll.setFillParent(true);
		addActor(scroll);
		rootTable.setTouchable(Touchable.enabled);

		// clicks that no card handled close the window
		rootTable.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// A click that lands on a card is marked handled by the card's own listener before
				// it bubbles up to rootTable, so only clicks on empty space get this far.
				if (!event.isHandled()) {
					CraftingWindow.this.hide();
				}
			}
		});
		// Must run after rootTable and scroll exist, because doLayout clears and fills rootTable
		// and its arrow listeners move scroll.
		doLayout(types);
		addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
			@Override
			public void onEvent(UserChangeEvent evt) {
				scheduleUpdate = true;
			}
		});

		addManagedEventListener(MerchantRefreshedEvent.class, new EventListener<MerchantRefreshedEvent>() {
			@Override
			public void onEvent(MerchantRefreshedEvent evt) {
				scheduleUpdate = true;
			}
		});

	}

	/**
	 * Rebuilds every card from the list. Example: [A, A, B] gives FirstCard(A), then CraftCard(A,
	 * index 1, next B), then CraftCard(B, index 2, next null), followed by a spacer cell.
	 */
	private void doLayout(List<ItemType> type) {
		if (arrowWrap != null) {
			arrowWrap.clearChildren();
		}
		rootTable.clearChildren();

		for (int i = 0; i < type.size(); i++) {
			ItemType item = type.get(i);
			if (i == 0) {
				FirstCard card = new FirstCard(item, currentHeroLevel);
				firstType = item;
				rootTable.add(card).width(CARD_WIDTH).fillY().uniformY().padLeft(UIHelper.dp(25));
				// With this tutorial flag set, layout stops after the first card, so no craft
				// cards, no spacer and no arrows are added.
				if (TutorialHelper.isFlagSet(TutorialFlag.CRATING_WINDOW_ONLY_SHOW_FIRST_CARD)) {
					return;
				}
			} else {
				ItemType next = null;
				// Each craft card is told the type of the card to its right, or null when it is
				// the last card; the recipe card receives this as nextItem.
				if (i < type.size() - 1) {
					next = type.get(i + 1);
				}
				CraftCard card = new CraftCard(item, currentHeroLevel, i, next);
				rootTable.add(card).fillY().uniformY().width(CARD_WIDTH);
			}

		}

		// Three or more cards get a trailing empty cell of half the screen width left over after
		// two cards, so the last card can scroll away from the right edge.
		if (type.size() > 2) {
			rootTable.add().width((UIHelper.pw(100) - CARD_WIDTH * 2) / 2.0f);
		}

		leftArrow = new Button(skin.getDrawable("common/common/single_arrow_left"));
		leftArrow.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				// Each arrow jumps straight to one end of the scroll, 0 or 1, rather than stepping
				// one card at a time.
				scroll.setScrollPercentX(0);
				leftArrow.setVisible(false);
				rightArrow.setVisible(true);
			}
		});

		rightArrow = new Button(skin.getDrawable("common/common/single_arrow_right"));
		rightArrow.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				scroll.setScrollPercentX(1);
				leftArrow.setVisible(true);
				rightArrow.setVisible(false);
			}
		});

		PressableStack leftArrowStack = new PressableStack();
		leftArrowStack.add(leftArrow);
		PressableStack rightArrowStack = new PressableStack();
		rightArrowStack.add(rightArrow);
		rightArrow.setVisible(false);

		arrowWrap = new Table();
		// The left arrow's right padding is the window width minus its own width and dp(10), which
		// pushes the two arrows toward opposite edges. It uses getWidth() as it is when layout
		// runs.
		arrowWrap.add(leftArrowStack).expand().left().size(UIHelper.dp(45)).padRight(getWidth() - leftArrowStack.getWidth() - UIHelper.dp(10));
		arrowWrap.add(rightArrowStack).expand().right().size(UIHelper.dp(45));
		// rootTable has more than two children only when there are at least three cards, since
		// three cards plus the spacer make four. With one or two cards no arrows are added.
		if (rootTable.getChildren().size > 2) {
			add(arrowWrap);

		}

	}

	/**
	 * Rebuilds every card without recreating the card list, so the number and order of cards stay
	 * the same. The success listener is told true only when the window was opened without an
	 * equipped item.
	 */
	public void update() {
		for (Actor a : rootTable.getChildren()) {
			if (a instanceof FirstCard) {
				FirstCard fc = (FirstCard) a;
				fc.update();
			}
			if (a instanceof CraftCard) {
				CraftCard c = (CraftCard) a;
				c.update();
			}
		}

		if (craftSuccessListener != null && equippedItem == null) {
			craftSuccessListener.onResult(true, null);
		}
		scheduleUpdate = false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (leftArrow != null && rightArrow != null) {

			if (scroll.isLeftEdge() || scroll.isRightEdge()) {
				if (scroll.isRightEdge()) {
					rightArrow.setVisible(false);
				} else if (scroll.isLeftEdge()) {
					leftArrow.setVisible(false);
				}
			} else {
				leftArrow.setVisible(true);
				rightArrow.setVisible(true);
			}

		}
		// Runs update() at most once per frame, after the actors have acted.
		if (scheduleUpdate) {
			update();
		}
	}

	/**
	 * Keeps entries 0 through index and appends the new type, so every card to the right of the
	 * pressed card is dropped. Example: types [A, A, B, C] with part D pressed on the card at
	 * index 1 gives [A, A, D]. Math.min stops the copy at the end of the list when index + 1 is
	 * beyond its size.
	 */
	public void addCard(ItemType type, int index) {
		List<ItemType> copy = new ArrayList<ItemType>();

		for (int i = 0; i < Math.min(types.size(), index + 1); i++) {
			copy.add(types.get(i));
		}
		copy.add(type);
		types = copy;
		doLayout(types);
		// validate() lays the new cards out first, so the scroll width is known when it jumps to
		// the right end. Fading is turned off, so the scroll bars stay visible after the jump.
		validate();

		scroll.setFadeScrollBars(false);
		scroll.setScrollPercentX(1);

	}

	protected float getFrameRightPadding() {
		return CARD_WIDTH;
	}

	private Image addAlpha(Image image) {

		// getColor() returns the image's own Color object, so setting its alpha to 0.5 changes the
		// image directly; setColor then copies the same values back.
		Color c = image.getColor();
		c.a = 0.5f;
		image.setColor(c);

		return image;

	}

	/**
	 * Lists only the unit stats that are non-zero for this item type, one bulleted row each.
	 * Values are truncated by the int cast, so a percent stat of 0.155 shows as 15 and a flat stat
	 * of 2.9 shows as 2.
	 */
	protected Table getItemStatsTable(ItemType item) {
		Table statsTable = new Table(skin);
		for (StatType type : StatType.UNIT_STATS) {
			float stat = ItemStats.getStat(item, type);
			if (stat != 0) {
				statsTable.row();

				Drawable bullet = skin.getDrawable("base/textures/bullet");
				statsTable.add(new Image(bullet)).left().padRight(UIHelper.dp(-2))
						.size(UIHelper.dp(getBulletSize()), UIHelper.dp(getBulletSize())).padLeft(UIHelper.dp(8));
				// A percent stat always uses the percent format, even when it is negative. The
				// subtractive and additive formats apply only to flat stats, chosen by sign.
				if (type.isPercentStat()) {
					statsTable.add(new Label(Strings.ITEM_STAT_PERCENT
							.format(DisplayStringUtil.getStatString(item, type), (int) (stat * 100)),
							statLabelStyle, RPG.app.getUICommon())).left().padLeft(UIHelper.dp(8));
				} else if (stat < 0) {
					statsTable.add(new Label(Strings.ITEM_STAT_SUBTRACTIVE
							.format(DisplayStringUtil.getStatString(item, type), (int) stat), statLabelStyle,
							RPG.app.getUICommon())).left().padLeft(UIHelper.dp(8));
				} else {
					statsTable.add(new Label(Strings.ITEM_STAT_ADDITIVE
							.format(DisplayStringUtil.getStatString(item, type), (int) stat), statLabelStyle,
							RPG.app.getUICommon())).left().padLeft(UIHelper.dp(8));
				}
			}
		}
		statsTable.padTop(UIHelper.dp(5));

		return statsTable;
	}

	/**
	 * Rows come from the hero's current gear stats for the slot, not from the item type. Stars and
	 * base values are read from the equippedItem field, while the stat names come from the item
	 * argument; the only caller passes equippedItem for both.
	 */
	protected Table getItemStatsTable(UnitData unitData, HeroEquipSlot slot,
			ClientEquippedItem item) {
		Table statsTable = new Table(skin);
		Map<StatType, Float> gearData = UnitStats.getCurrentGearStats(unitData, slot);
		for (Map.Entry<StatType, Float> entry : gearData.entrySet()) {
			int stars = equippedItem.getStars();
			StatType statType = entry.getKey();
			float gearStat = entry.getValue();
			float baseStat = ItemStats.getStat(equippedItem.getType(), statType);
			// quality is the enchantment bonus for the current stars on top of baseStat.
			// The base is shown in white and the bonus in green. "(at max)" is added when the
			// hero's current gearStat is greater than base plus bonus.
			float quality = EnchantingStats.getStatIncrease(baseStat, stars, statType);
			boolean isAtMax = gearStat > (baseStat + quality);

			Table statRow = new Table();
			statsTable.row();
			statsTable.add(statRow).expandX().left();
			Drawable bullet = skin.getDrawable("base/textures/bullet");
			statRow.add(new Image(bullet)).left().padRight(UIHelper.dp(-2)).size(UIHelper.dp(8))
					.padLeft(UIHelper.dp(8));
			// The base part is always white and uses the same format rules as the item-only table:
			// percent values are multiplied by 100, and flat values pick the subtractive or
			// additive format by sign.
			if (statType.isPercentStat()) {
				statRow.add(Styles.createLabel(Strings.ITEM_STAT_PERCENT
						.format(DisplayStringUtil.getStatString(item.getType(), statType), (int) (baseStat * 100)),
						Style.Fonts.Swanse_Shadow, 14, "white")).left().padLeft(UIHelper.dp(8));
			} else if (baseStat < 0) {
				statRow.add(Styles.createLabel(Strings.ITEM_STAT_SUBTRACTIVE
						.format(DisplayStringUtil.getStatString(item.getType(), statType), (int) baseStat),
						Style.Fonts.Swanse_Shadow, 14, "white")).left()
						.padLeft(UIHelper.dp(8));
			} else {

				statRow.add(Styles.createLabel(
						Strings.ITEM_STAT_ADDITIVE
								.format(DisplayStringUtil.getStatString(item.getType(), statType), (int) baseStat),
						Style.Fonts.Swanse_Shadow, 14, "white")).left()
						.padLeft(UIHelper.dp(8));
			}

			// The green bonus appears only when the enchanting bonus is non-zero. Example: a
			// percent stat with quality 0.05 is shown as the signed number for 5, followed by %. A
			// flat stat with base 100, quality 20 and gearStat 130 is shown as the signed 20
			// followed by "(at max)".
			if (quality != 0) {
				if (statType.isPercentStat()) {
					statRow.add(
							Styles.createLabel(
									UIHelper.formatSignedNumber(quality * 100) + "%"
											+ (isAtMax ? "(at max)" : ""),
							Style.Fonts.Swanse_Shadow, 14, "bright_green")).padLeft(UIHelper.dp(3));
				} else {
					statRow.add(Styles.createLabel(UIHelper.formatSignedNumber(quality)
							+ (isAtMax ? "(at max)" : ""), Style.Fonts.Swanse_Shadow, 14, "bright_green"))
							.padLeft(UIHelper.dp(3));
				}

			}
		}

		return statsTable;

	}

	private float getBulletSize() {

		return UIHelper.dp(3);
	}

	/**
	 * The description wraps, so it takes the width its cell gives it in the card and grows
	 * downward.
	 */
	protected Label getDescription(ItemType item) {
		Label.LabelStyle style = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 14, "soft_blue");
		Label desc = new Label(DisplayStringUtil.getItemDescriptionString(item), style,
				RPG.app.getUICommon());
		desc.setWrap(true);
		return desc;
	}

	/**
	 * Always the card at index 0. It has no next type, and it is rebuilt completely on every
	 * update.
	 */
	class FirstCard extends BaseCraftCard {

		private Table gearTitle;
		private Button exchangeButton;
		private ItemIcon itemIcon;

		public FirstCard(ItemType item, int currentHeroLevel) {
			super(item, currentHeroLevel, 0, null);

		}

		@Override
		protected void doLayout() {
			super.doLayout();
			Table iconTable = new Table();
			Table table = new Table();
			table.pad(UIHelper.dp(10));
			float size = UIHelper.dp(60);

			float imageWidth = size * .3f;
			ItemIcon itemIcon = new ItemIcon(skin);
			itemIcon.setType(this.item);

			// Stars are shown only for an equipped item whose rarity is not WHITE, using that
			// rarity's maximum.
			if (equippedItem != null) {
				Rarity r = ItemStats.getRarity(equippedItem.getType());
				if (r != Rarity.WHITE) {
					int maxStars = EnchantingStats.getMaxStars(r);
					int currentStar = equippedItem.getStars();
					itemIcon.setStars(currentStar, maxStars, UIHelper.ph(3.5f));
				}

			}
			iconTable.add(itemIcon).size(size).expand().top().left().padLeft(-imageWidth).padTop(-imageWidth);

			this.itemIcon = new ItemIcon(skin);
			// The field ends up holding the icon that is placed in the layout; doExchangeAnimation
			// reads its stage position as the point where the flying icon lands.
			this.itemIcon = itemIcon;

			Stack nameStack = new Stack();
			Image shade = Styles.colorImage(skin, 0f, 0f, 0f, 0.4f, false);
			String name = DisplayStringUtil.getItemString(this.item);
			int fontSize = 18;
			// Names of 17 or more characters drop from font size 18 to 14, and the label wraps
			// either way.
			if (name.length() >= 17) {
				fontSize = 14;
			}
			Label nameLabel = Styles.createLabel(name, Style.Fonts.Klepto_Shadow, fontSize);
			nameLabel.setWrap(true);
			Table textWrap = new Table();
			textWrap.add(nameLabel).minWidth(UIHelper.dp(100)).expandX().fillX().pad(UIHelper.dp(2)).padLeft(size - imageWidth)
					.padRight(UIHelper.dp(5));
			gearTitle = new Table();
			// gearTitle refers to the name row, and the exchange fly text is placed at its top
			// centre.
			gearTitle = textWrap;
			nameStack.add(shade);
			nameStack.add(textWrap);

			table.add(nameStack).expandX().fillX().minHeight(size - imageWidth);

			// This local item is the owned count and hides the field of the same name, so the item
			// type is reached as this.item from here on.
			int item = yourUser.getItemAmount(this.item);
			String dialogString = Strings.ITEMS_AVAILABLE.format(UIHelper.formatNumber(item));

			Label inventoryQty = Styles.createLabel(dialogString, Style.Fonts.Klepto_Shadow, 16,
					Colors.get("soft_orange"));

			int requiredLevel = (int) ItemStats.getStat(this.item, StatType.REQUIRED_LEVEL);
			boolean levelReached = currentHeroLevel >= requiredLevel;

			boolean enoughToEquip = item > 0;
			Rarity r = ItemStats.getRarity(this.item);
			ItemType gearTicketType = getGearTicket(ItemStats.getRarity(this.item));
			int amountOfTicket = yourUser.getItemAmount(gearTicketType);
			// enoughTicket requires a defined cost, meaning not -1, and at least that many tickets
			// owned. Example: cost 3 with 2 tickets owned gives false.
			boolean enoughTicket = GearTicketStats.getGearTicketCost(gearTicketType) != -1
					&& amountOfTicket >= GearTicketStats.getGearTicketCost(gearTicketType);
			// The exchange is gated on the team level, not the hero level, and this value is
			// passed to chkTicketError as its levelReached argument.
			boolean equalGet = yourUser.getTeamLevel() >= requiredLevel;
			Table requre = new Table();
			if (currentHeroLevel == GENERIC_CRAFT_HERO_LEVEL) {
				requre.add(inventoryQty).expandX().left();
			} else {

				// The required-level label uses the red style when the hero's level is below the
				// requirement, and the other style otherwise.
				if (requiredLevel > currentHeroLevel) {
					requre.add(new Label(
							DisplayStringUtil.getStatString(this.item, StatType.REQUIRED_LEVEL) + " "
									+ UIHelper.formatNumber(requiredLevel),
							requiredLabelStyleRed, RPG.app.getUICommon()));
				} else {
					requre.add(new Label(
							DisplayStringUtil.getStatString(this.item, StatType.REQUIRED_LEVEL) + " "
									+ UIHelper.formatNumber(requiredLevel),
							requiredLabelStyleBlue, RPG.app.getUICommon()));
				}
				requre.add(inventoryQty).expandX().right().padLeft(UIHelper.dp(5));
			}
			Table statTable;
			// The plain item stats are shown when nothing is equipped or when the current screen
			// is a SimulationScreen; otherwise the equipped hero's gear stats for this slot are
			// shown.
			if (equippedItem == null
					|| RPG.app.getScreenManager().getScreen() instanceof SimulationScreen) {
				statTable = getItemStatsTable(this.item);
			} else {
				UnitData unit = RPG.app.getYourUser().getHero(equippedItem.getHeroEquippedTo());
				statTable = getItemStatsTable(unit, slot, equippedItem);
			}

			table.row();
			table.add(requre).expandX().fillX().padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5));
			table.row();
			table.add(statTable).expandX().left().padLeft(UIHelper.dp(2));
			table.row();
			table.add(getDescription(this.item)).expand().top().fillX().left().pad(UIHelper.dp(5));

			// Without an equipped item there are three outcomes: in plain mode a Done button, with
			// an equip listener an equip button (plus the exchange block for ticket rarities), and
			// otherwise no button at all. With an equipped item only the badge is shown.
			if (equippedItem == null) {

				if (currentHeroLevel == GENERIC_CRAFT_HERO_LEVEL) {

					Button done = Styles.createTextButton(skin, Strings.DONE, 14,
							ButtonColor.BLUE);

					done.addListener(new ChangeListener() {
						@Override
						public void changed(ChangeEvent event, Actor actor) {
							CraftingWindow.this.hide();
							TutorialTransitionEvent.fireButtonPress(actor);
						}
					});

					table.row();
					table.add(done).minWidth(CARD_WIDTH * 0.5f).expandX();
				} else if (equipListener != null) {

					Table exchangeColumn = new Table();

					if (chkGearRarity(r)) {
						// The colour is fixed when the layout is built. A gray button can still be
						// pressed, and chkTicketError then reports the reason.
						ButtonColor color = equalGet && enoughTicket ? ButtonColor.BLUE
								: ButtonColor.GRAY;

						exchangeButton = Styles.createTextButton(skin, "", 12, color);

						exchangeButton.addListener(new ChangeListener() {
							@Override
							public void changed(ChangeEvent event, Actor actor) {

								// The button is disabled while the confirm window is open. Cancel
								// enables it again unless yes was already pressed; after yes, the
								// exchange tween's final callback enables it.
								if (chkTicketError(equalGet, enoughTicket, gearTicketType)) {
									exchangeButton.setDisabled(true);

									int gearTicketCost = GearTicketStats
											.getGearTicketCost(gearTicketType);

									final UseGearTicketConfirm window = new UseGearTicketConfirm(
											gearTicketType, gearTicketCost, FirstCard.this.item);
									window.setListener(new DecisionListener() {
										@Override
										public void onDecision(DecisionResult result) {
											// BUTTON_2 is treated as the confirm choice; it sets
											// the window's yes flag before the exchange starts, so
											// a later cancel leaves the button disabled.
											if (result == DecisionResult.BUTTON_2) {
												window.setYesButtonFlg(true);
												tryExchange(gearTicketType, gearTicketCost,
														window.getYesButton());
											} else if (result == DecisionResult.CANCEL) {
												if (!window.isYesButtonFlg()) {
													exchangeButton.setDisabled(false);
												}
											}
										}
									});
									window.show();
								}

							}
						});

						Table ticket = new Table();

						ticket.add(new Image(skin.getDrawable(getTicketIcon(r)))).expandX().left()
								.size(UIHelper.dp(20), UIHelper.dp(20)).padLeft(UIHelper.dp(10));
						Table cost = new Table();

						cost.add(Styles.createLabel(
								UIHelper.formatNumber(
										GearTicketStats.getGearTicketCost(gearTicketType)),
								Style.Fonts.Swanse_Shadow, 14))
								.expandX();

						Table exchangeButtonTable = new Table();
						exchangeButtonTable.add(exchangeButton).minWidth(CARD_WIDTH * 0.35f).left();
						exchangeButtonTable.row();
						// The button's text is empty. The negative top padding pulls the ticket
						// icon and its cost up over the button, so they act as its label.
						exchangeButtonTable.add(ticket).padTop(UIHelper.dp(-35)).left();
						exchangeButtonTable.row();
						exchangeButtonTable.add(cost).padTop(UIHelper.dp(-35)).center();
						Label exchangeTitle = Styles.createLabel(Strings.GEAR_EXCHANGE,
								Style.Fonts.Klepto_Shadow, 18);

						// Negative padding overlaps the title with the button below it, and
						// toFront() draws the title on top.
						exchangeColumn.add(exchangeTitle).padBottom(exchangeTitle.getPrefHeight() * (-.3f))
								.padTop(exchangeTitle.getPrefHeight() * (-.7f));
						exchangeColumn.row();
						exchangeColumn.add(exchangeButtonTable).size(UIHelper.dp(100), UIHelper.dp(35));

						exchangeTitle.toFront();
					}
					// Gray means either the level is not reached or none are owned. Pressing still
					// calls equipListener either way, but the window hides only when both
					// conditions hold.
					Button equip = Styles.createTextButton(skin, Strings.EQUIP, 14,
							levelReached && enoughToEquip ? ButtonColor.BLUE : ButtonColor.GRAY);
					equip.setName(UIComponentName.CRAFTING_WINDOW_EQUIP_BUTTON.name());
					equip.addListener(new ChangeListener() {
						@Override
						public void changed(ChangeEvent event, Actor actor) {
							if (equipListener != null) {
								equipListener.onItemPressed(FirstCard.this.item);
							}

							if (enoughToEquip && levelReached) {
								hide();
							}
							TutorialTransitionEvent.fireButtonPress(actor);
						}
					});
					table.row();
					if (chkGearRarity(r)) {
						Table buttonRow = new Table();

						buttonRow.add(exchangeColumn);
						buttonRow.add(equip).minWidth(CARD_WIDTH * 0.35f).right().padLeft(UIHelper.dp(6))
								.padRight(UIHelper.dp(5));
						table.add(buttonRow);
					} else {
						table.add(equip).minWidth(CARD_WIDTH * 0.5f).expandX();
					}

				}
			} else {
				// The equipped badge stands in for every action button on this card.
				Stack isEquipped = new Stack();
				Table wrap = new Table();
				Image checkmark = new Image(skin.getDrawable("base/guild/input_checkmark"), Scaling.fit);
				Label text = Styles.createLabel(Strings.ITEM_EQUIPPED, Style.Fonts.Klepto_Shadow,
						16, "green");
				wrap.add(checkmark).size(text.getPrefHeight()).padBottom(UIHelper.dp(-2));
				wrap.add(text).pad(UIHelper.dp(5)).padLeft(UIHelper.dp(3));

				isEquipped.add(Styles.colorImage(skin, 0f, 0f, 0f, 0.4f, true));
				isEquipped.add(wrap);

				table.row();
				table.add(isEquipped).minWidth(CARD_WIDTH * 0.5f).expandX().padBottom(UIHelper.dp(5));
			}

			// Developer builds only: gives one of this item and rebuilds the card so the new count
			// shows.
			if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
				Button debugItems = Styles.createTextButton(skin, "Debug Give Item", 14,
						ButtonColor.ORANGE);
				debugItems.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						ClientDebugActionHelper.giveItem(FirstCard.this.item, 1);
						FirstCard.this.update();
					}
				});

				table.row();
				table.add(debugItems).expandX().padBottom(-debugItems.getPrefHeight() * 1.5f);

			}
			add(table);
			add(iconTable);

		}

		public void update() {
			doLayout();

		}

		/**
		 * Only PURPLE, CYAN and ORANGE have a gear ticket; any other rarity gives null.
		 */
		public ItemType getGearTicket(Rarity rarity) {
			ItemType gearType;

			switch (rarity) {
			case PURPLE:
				gearType = ItemType.GEAR_TICKET_PURPLE;
				break;
			case CYAN:
				gearType = ItemType.GEAR_TICKET_CYAN;
				break;
			case ORANGE:
				gearType = ItemType.GEAR_TICKET_ORANGE;
				break;
			default:
				gearType = null;
				break;
			}
			return gearType;
		}

		/**
		 * True for exactly the three rarities that getGearTicket maps to a ticket, so the exchange
		 * block is built only when a ticket type exists.
		 */
		public boolean chkGearRarity(Rarity rarity) {
			boolean chk;

			switch (rarity) {
			case PURPLE:
				chk = true;
				break;
			case CYAN:
				chk = true;
				break;
			case ORANGE:
				chk = true;
				break;
			default:
				chk = false;
				break;
			}
			return chk;
		}

		public String getTicketIcon(Rarity rarity) {
			String icon;

			switch (rarity) {
			case PURPLE:
				icon = "external_items/external_items/gear_ticket_nobg_purple";
				break;
			case CYAN:
				icon = "external_items/external_items/gear_ticket_nobg_cyan";
				break;
			case ORANGE:
				icon = "external_items/external_items/gear_ticket_nobg_orange";
				break;
			default:
				icon = null;
				break;
			}
			return icon;
		}

		/**
		 * Each ClientErrorCodeException is thrown and caught at once, only so that it can be
		 * passed to GameStateManager.actionFailed. The level is checked first, so when both checks
		 * fail only the level error is reported.
		 */
		private boolean chkTicketError(boolean levelReached, boolean enoughTicket,
				ItemType ticketType) {
			if (!levelReached) {
				try {
					throw new ClientErrorCodeException(ClientErrorCode.HERO_LEVEL_TOO_LOW);
				} catch (ClientErrorCodeException e) {
					GameStateManager.actionFailed(e);
				}
				return false;
			} else if (enoughTicket) {
				return true;
			} else {
				try {
					throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_GEAR_TICKET,
							DisplayStringUtil.getItemString(ticketType));
				} catch (ClientErrorCodeException e) {
					GameStateManager.actionFailed(e);
				}
				return false;
			}
		}

		private void tryExchange(ItemType itemType, int giveAmount,
				DFTextButton flyTextStart) {
			// The ticket count is read again when the player confirms, so tickets spent since the
			// card was built stop the exchange. The animation runs only when the player still has
			// enough.
			int possess = yourUser.getItemAmount(itemType);
			if (possess >= giveAmount) {
				doExchangeAnimation(itemType, flyTextStart);
			}
		}

		private void doExchangeAnimation(ItemType gearTicketType, DFTextButton flyTextStart) {
			RPG.app.getSoundManager().playSound(Sounds.crafting_moment.getAsset());
			// The landing point is captured now, before the tweens run, so later layout changes do
			// not move where the icon lands.
			final Vector2 start = itemIcon.localToStageCoordinates(new Vector2());
			final Stage stage2 = getStage();
			if (stage2 != null) {
				final ItemIcon icon = new ItemIcon(skin, this.item);
			
				final Vector2 endPoint = flyTextStart.localToStageCoordinates(new Vector2());
				icon.setSize(UIHelper.dp(60), UIHelper.dp(60));
				icon.setX(endPoint.x);
				icon.setY(endPoint.y);
				stage2.addActor(icon);

				// A copy of the item's icon flies from the yes button to the card's icon over 0.5
				// s and is removed at 0.5 s, when it arrives.
				Tween flyBackTween = Tween.to(icon, ActorAccessor.XY, 0.5f).target(start.x, start.y);
				RPG.app.getTweenManager().add(flyBackTween);

				Tween removeIconTween = Tween.call(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						icon.remove();
					}
				}).delay(0.5f);
				RPG.app.getTweenManager().add(removeIconTween);

			}

			// Fires when the flight ends. The exchange request, fly text and particle burst happen
			// only if the card is still on a stage; the exchange button is enabled again in every
			// case.
			Tween doneTween = Tween.call(new TweenCallback() {
				@Override
				public void onEvent(int eventType, BaseTween<?> source) {
					Stage stage = getStage();
					if (stage != null) {
						ClientActionHelper.exchangeItem(gearTicketType.name(),
								item.name(), null);

						UIHelper.showFlyText(DisplayStringUtil.getItemString(item) + " +1",
								gearTitle.localToStageCoordinates(new Vector2(
										gearTitle.getWidth() / 2.0f, gearTitle.getHeight())));

						ParticleType type = ParticleType.Craft_normal;
					
							
						ParticleEffectActor promoteBurst = new ParticleEffectActor(
								RPG.app.getAssetManager().getParticleEffect(type), false);
						promoteBurst.pause();

						promoteBurst.setScale(1);
						promoteBurst.setX(itemIcon.localToStageCoordinates(new Vector2(
								itemIcon.getWidth() / 2.0f, 0)).x);
						promoteBurst.setY(itemIcon.localToStageCoordinates(new Vector2(0,
								itemIcon.getHeight() / 2.0f)).y);
						stage.addActor(promoteBurst);
						promoteBurst.play();

						Tween removeBurstTween = Tween.call(new TweenCallback() {
							@Override
							public void onEvent(int type, BaseTween<?> source) {
								promoteBurst.remove();
							}
						}).delay(0.5f);
						RPG.app.getTweenManager().add(removeBurstTween);
					}

					exchangeButton.setDisabled(false);
				}
			}).delay(0.5f);
			RPG.app.getTweenManager().add(doneTween);
		}

	}

	/**
	 * A crafting step. Crafted items get a recipe card with a craft button, while items that
	 * cannot be crafted get a list of ways to obtain them.
	 */
	class CraftCard extends BaseCraftCard {
		private Button craftButton;
		private Stack iconStack;
		private CraftingRecipeCard recipeCard;
		private Image glow;

		public CraftCard(ItemType item, int currentHeroLevel, int index, ItemType nextType) {
			super(item, currentHeroLevel, index, nextType);

		}

		@Override
		protected void doLayout() {
			super.doLayout();
			ResourceType resourceType = CraftingStats.getRecipeCurrency(this.item);
			int recipeCost = CraftingStats.getRecipeCost(this.item);
			float glowInset;
			glow = new Image(skin.getDrawable("base/units/icon_BLUR"), Scaling.fit);
			// The rarity-coloured glow starts visible only for items that cannot be crafted and
			// sit at index 2 or later. Crafted items show it only during the craft animation.
			glow.setVisible(!CraftingStats.isCrafted(this.item) && index > 1);
			glow.setColor(new Color(Colors.get(UIHelper.getRarityColor(ItemStats.getRarity(this.item)))));
			if (CraftingStats.isCrafted(this.item)) {
				recipeCard = new CraftingRecipeCard(skin, item, nextItem);
				recipeCard.setItemPressedListener(new ItemPressedListener() {
					@Override
					public void onItemPressed(ItemType type) {
						// Pressing a part on the recipe adds that part as a new card right after
						// this one and drops any cards further to the right.
						addCard(type, index);
					}
				});

			}

			// canCraft(false) only picks the colour here; the press always goes through
			// tryCrafting, which does the real checks.
			ButtonColor color = canCraft() ? ButtonColor.BLUE : ButtonColor.GRAY;
			craftButton = Styles.createTextButton(skin, "", 12, color);
			craftButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					tryCrafting();
					TutorialTransitionEvent.fireButtonPress(actor);

				}
			});
			craftButton.setName(UIComponentName.CRAFT_BUTTON.name());
			Table costTable = new Table();
			// The cost overlay is stacked on the button and ignores touches, so presses reach the
			// button underneath.
			costTable.setTouchable(Touchable.disabled);
			costTable.add(new Image(skin.getDrawable(UIHelper.getResourceIcon(resourceType)))).expandX().right()
					.size(UIHelper.dp(20), UIHelper.dp(20));
			costTable.add(Styles.createLabel(UIHelper.formatNumber(recipeCost), Style.Fonts.Swanse_Shadow, 14))
					.expandX().left().padTop(UIHelper.dp(-5));
			Stack extraStackage = new Stack();
			extraStackage.add(craftButton);
			extraStackage.add(costTable);

			Label craftText = Styles.createLabel(Strings.CRAFT, Style.Fonts.Klepto_Shadow, 20);

			Table craftTable = new Table();
			craftTable.add(craftText).padBottom(craftText.getPrefHeight() * (-.3f))
					.padTop(craftText.getPrefHeight() * (-.7f));
			craftTable.row();
			craftTable.add(extraStackage).size(UIHelper.dp(100), UIHelper.dp(35));
			craftText.toFront();

			Label desc = Styles.createLabel(DisplayStringUtil.getItemString(this.item),
					Style.Fonts.Klepto_Shadow, 14);
			desc.setWrap(false);
			Table descTable = new Table();
			descTable.add(desc).expandX().fillX().padLeft(UIHelper.dp(3)).center();
			Stack wrap = new Stack();
			wrap.add(Styles.colorImage(skin, 0.6431373f, 0.48235294f, 0.33333334f, .8f, false));
			wrap.add(descTable);

			ItemIcon itemIcon = new ItemIcon(skin);
			itemIcon.setType(this.item);

			if (CraftingStats.isCrafted(this.item)) {
				glowInset = UIHelper.dp(-5);
			} else {
				glowInset = UIHelper.dp(-3);
			}
			Table iconTable = new Table();
			iconTable.add(glow).expand().fill().pad(glowInset);
			iconStack = new Stack();
			iconStack.add(iconTable);
			iconStack.add(itemIcon);

			addSuccessSection();

			float size;
			if (CraftingStats.isCrafted(this.item)) {
				size = UIHelper.ph(18);
			} else {
				size = UIHelper.ph(12);

			}
			Table table = new Table();

			if (CraftingStats.isCrafted(this.item)) {

				Table leftColumn = new Table();

				// Recipes with two or fewer components get a name strip fixed at about 54% of the
				// card width (CARD_WIDTH / 1.85); larger recipes let it size freely.
				if (recipeCard.getCraftingComponents().size() <= 2) {
					leftColumn.add(wrap).expandX().fillX().minHeight(UIHelper.dp(30)).width(CARD_WIDTH / 1.85f);
				} else {
					leftColumn.add(wrap).expandX().fillX().minHeight(UIHelper.dp(30));
				}
				leftColumn.row();
				leftColumn.add(iconStack).expand().size(size).pad(UIHelper.dp(15)).padTop(UIHelper.dp(30));
				if (CraftingStats.isCrafted(this.item)) {
					leftColumn.row();
					leftColumn.add(craftTable);
				}
				table.add(leftColumn).expandY().fillY().padTop(UIHelper.dp(10)).padLeft(UIHelper.dp(10)).padBottom(UIHelper.dp(10));

				table.add(recipeCard).expand().fill().padTop(UIHelper.dp(10)).padBottom(UIHelper.dp(10))
						.padRight(UIHelper.dp(15)).padLeft(UIHelper.dp(-15));
			} else {

				float width = UIHelper.dp(20);
				HowToGetItemCardList list = new HowToGetItemCardList(skin, this.item, width, width,
						12, 12, 3, null);

				table.add(wrap).minHeight(UIHelper.dp(30)).expandX().fillX().padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10))
						.padTop(UIHelper.dp(10));
				table.row();
				table.add(list).expand().top().fillX().padTop(UIHelper.dp(0)).padRight(UIHelper.dp(14))
						.padLeft(UIHelper.dp(14)).padBottom(UIHelper.dp(14));
			}

			if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
				Button debugItems = Styles.createTextButton(skin, "Debug Give Item", 14,
						ButtonColor.ORANGE);
				debugItems.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						ClientDebugActionHelper.giveItem(CraftCard.this.item, 1);
						CraftCard.this.update();

					}
				});
				table.row();
				table.add(debugItems).colspan(2).expandX().padBottom(-debugItems.getPrefHeight());
			}

			add(table);
		}

		/**
		 * False whenever there is no recipe card, so cards for items that cannot be crafted always
		 * show a gray button.
		 */
		private boolean canCraft() {
			return recipeCard != null && recipeCard.canCraft(false);
		}

		/**
		 * Example: a recipe costing 500 gold with 300 gold owned opens the diamond-to-gold prompt
		 * and returns false. A shortfall in any other currency returns false with no prompt. The
		 * return value is not used by the button listener.
		 */
		private boolean tryCrafting() {
			ResourceType currency = CraftingStats.getRecipeCurrency(this.item);
			int gold = yourUser.getResource(currency);
			int cost = CraftingStats.getRecipeCost(this.item);
			// The recipe currency is checked before the recipe, so a player short on gold is sent
			// to the diamond conversion prompt even when parts are missing. canCraft(true) is the
			// check that may report the missing parts.
			if (gold < cost) {
				if (currency == ResourceType.GOLD) {
					final String prefillBody = "";
					ConvertDiamondsToGoldPrompt prompt = new ConvertDiamondsToGoldPrompt(prefillBody);
					prompt.show();
				}
				return false;
			} else if (recipeCard != null && recipeCard.canCraft(true)) {
				// The button is disabled before the animation starts and enabled again in the
				// final tween callback, so a second press cannot start another craft while one is
				// running.
				craftButton.setDisabled(true);
				doCraftAnimation();
				return true;
			}

			return false;
		}

		/**
		 * Each recipe part's icon flies from its position in the recipe card to this card's icon
		 * over 0.5 s. At 0.5 s the craft is applied, and the glow fades in over 0.5 s and then out
		 * over 0.2 s.
		 */
		private void doCraftAnimation() {
			RPG.app.getSoundManager().playSound(Sounds.crafting_moment.getAsset());
			int partSize = CraftingStats.getRecipeSize(this.item);

			final Vector2 startPoint = iconStack.localToStageCoordinates(new Vector2());
			for (int i = 0; i < partSize; i++) {
				final ItemType itemType = CraftingStats.getPartType(this.item, i);
				final Stage stage = getStage();
				if (stage != null) {
					final ItemIcon icon = new ItemIcon(skin, itemType);

					Vector2 itemRecipePos = recipeCard.getPartStagePos(itemType);

					icon.setWidth(UIHelper.dp(50));
					icon.setHeight(UIHelper.dp(50));
					icon.setX(itemRecipePos.x);
					icon.setY(itemRecipePos.y);
					stage.addActor(icon);

					Tween flyBackTween = Tween.to(icon, ActorAccessor.XY, 0.5f).target(startPoint.x, startPoint.y);
					RPG.app.getTweenManager().add(flyBackTween);

					Tween removeIconTween = Tween.call(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							icon.remove();
						}
					}).delay(0.5f);
					RPG.app.getTweenManager().add(removeIconTween);
				}
			}

			Tween doneTween = Tween.call(new TweenCallback() {
				@Override
				public void onEvent(int eventType, BaseTween<?> source) {
					try {
						Stage stage = getStage();
						// The amount depends on the user's craft-success state and the item's
						// rarity. Example: an amount of 2 shows "+2" and plays the success
						// particle and sound, while 1 uses the normal burst.
						int amountToCraft = CraftingHelper.getCraftSuccessAmount(yourUser,
								ItemStats.getRarity(recipeCard.getItem()));
						
						// The local craft runs before the message is built. If it throws
						// ClientErrorCodeException, no CraftItem is sent and an error notification
						// shows for 4 seconds.
						CraftingHelper.craftItem(RPG.app.getYourUser(), recipeCard.getItem(),
								amountToCraft);

						// The fly text and burst happen only while on stage; the local craft and
						// the server message happen either way.
						if (stage != null) {
							boolean success = amountToCraft > 1;

							UIHelper.showFlyText("+" + amountToCraft,
									iconStack.localToStageCoordinates(new Vector2(
											iconStack.getWidth() / 2.0f, iconStack.getHeight())));
							ParticleType type = ParticleType.Craft_normal;
							if (success) {
								type = ParticleType.Craft_success;
								RPG.app.getSoundManager().playSound(
										Sounds.craft_success.getAsset());
							}
							final ParticleEffectActor promoteBurst = new ParticleEffectActor(
									RPG.app.getAssetManager().getParticleEffect(type), false);
							promoteBurst.pause();

							promoteBurst.setScale(1);
							promoteBurst.setX(iconStack.localToStageCoordinates(
									new Vector2(iconStack.getWidth() / 2.0f, 0)).x);
							promoteBurst.setY(iconStack.localToStageCoordinates(
									new Vector2(0, iconStack.getHeight() / 2.0f)).y);
							stage.addActor(promoteBurst);
							promoteBurst.play();

							Tween removeBurstTween = Tween
									.call(new TweenCallback() {
										@Override
										public void onEvent(int type, BaseTween<?> source) {
											promoteBurst.remove();
										}
									}).delay(0.5f);
							RPG.app.getTweenManager().add(removeBurstTween);
						}
						
						// The server message carries the same amount that was applied locally, so
						// the client and the server get one value.
						CraftItem craftItem = new CraftItem();
						craftItem.itemType = recipeCard.getItem();
						craftItem.amount = amountToCraft;
						RPG.app.getNetworkProvider().sendMessage(craftItem);
						RPG.app.getScreenManager().updateForTutorial();
					} catch (ClientErrorCodeException e) {
						RPG.app.getScreenManager()
								.getScreen()
								.showErrorNotif(
										ErrorMessageConverter.getErrorString(
												DisplayStringUtil.getUserLanguage(),
												e.getErrorCode()), 4f,
										ClientNotificationType.DEFAULT);
					}
					// The button is enabled again only after the craft has been applied.
					craftButton.setDisabled(false);
				}
			}).delay(0.5f);
			RPG.app.getTweenManager().add(doneTween);
			glow.setVisible(true);
			// The alpha is reset to 0 so the fade-in always starts from invisible, even for a glow
			// that was already showing.
			glow.getColor().a = 0.0f;
			Tween tween = Tween.to(glow, ActorAccessor.ALPHA, 0.5f).target(1);
			RPG.app.getTweenManager().add(tween);

			// The 0.5 s delay starts the fade-out when the fade-in ends.
			tween = Tween.to(glow, ActorAccessor.ALPHA, 0.2f).target(0).delay(0.5f);
			RPG.app.getTweenManager().add(tween);

		}

		/**
		 * Only crafted cards are rebuilt. Cards for items that cannot be crafted keep their first
		 * layout until doLayout next runs on the window.
		 */
		public void update() {
			if (CraftingStats.isCrafted(this.item)) {
				doLayout();
			}

		}

		/**
		 * Adds a countdown overlay only while the user's craft-success bonus is active. When the
		 * timer runs out, the expired callback calls this method again, which adds nothing once
		 * the bonus is no longer active.
		 */
		private void addSuccessSection() {
			long ending = CraftingHelper.getCraftSuccessEndTime(yourUser);
			boolean active = CraftingHelper.isCraftSuccessActive(yourUser);

			Table toAdd = new Table();
			final Table dropStackWrap = new Table();
			if (active) {
				CountdownLabel countLabel = Styles.createCountdownLabel(ending,
						Style.Fonts.Klepto_Shadow, 14, "green");
				countLabel.setTimeExpiredRunnable(new Runnable() {
					@Override
					public void run() {
						CraftCard.this.removeActor(dropStackWrap);
						addSuccessSection();
					}
				});
				// The line separator puts the countdown on the line below the prefix text.
				countLabel.setPrefix(Strings.CRAFT_SUCCESS_COUNTDOWN
						+ System.getProperty("line.separator"));
				countLabel.updateTime();

				toAdd.add(countLabel).expand();
				Stack ST = new Stack();
				ST.add(Styles.colorImage(skin, 0.0f, 0.0f, 0.0f, 0.5f, true));
				ST.add(toAdd);
				dropStackWrap.setFillParent(true);
				// The negative top padding moves the overlay up over the icon area it is stacked
				// into.
				dropStackWrap.add(ST).expand().padTop(UIHelper.dp(-95));
				addActor(dropStackWrap);
				iconStack.add(dropStackWrap);
			}

		}
	}

	/**
	 * Common base for both card kinds: a padded parchment background with a border on top, filled
	 * in by each subclass's doLayout override.
	 */
	class BaseCraftCard extends Stack {
		protected ItemType item;
		protected int currentHeroLevel;
		protected int index;
		protected ItemType nextItem;

		public BaseCraftCard(ItemType item, int currentHeroLevel, int index, ItemType nextType) {
			this.item = item;
			this.currentHeroLevel = currentHeroLevel;
			this.index = index;
			this.nextItem = nextType;
			setTouchable(Touchable.enabled);
			// consume clicks so the window's close listener ignores them
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Marking the click handled is what makes rootTable's listener leave the
					// window open.
					event.handle();
				}
			});
			// Calls the subclass's doLayout before the subclass constructor body runs. The
			// subclass fields it assigns have no initializers, so its values are kept; adding
			// initializers to those fields would reset them after layout.
			doLayout();
		}

		protected void doLayout() {
			// Clearing first lets doLayout run again to replace the card's contents instead of
			// stacking new ones on top.
			clearChildren();
			Image border = new Image(skin.getDrawable("base/borders/border_submenu_big"));
			Drawable texture = skin.getDrawable("base/textures/parchment");

			BackgroundImage background = new BackgroundImage(texture);
			Table textureWithPad = new Table();
			textureWithPad.add(background).expand().fill().pad(UIHelper.dp(5));
			add(textureWithPad);
			add(border);

		}
	}

	/**
	 * Returns the type of the first card from the most recent layout, or null if layout has never
	 * run.
	 */
	public ItemType getItemType() {
		return firstType;
	}
}
