/*
 * A scene2d card for one hero that shows its portrait, name, mastery skin status and
 * owned-versus-total skin count, plus a corner sale badge when any of its custom skins is
 * discounted. The constructor builds every child actor. The unit view and border highlight are
 * only added, and the click listener only attached, the first time unit data is applied.
 * setUnitData marks the data as pending, and checkUnitLayout (called from setUnitData, act and
 * draw) applies it only once the card is visible and vertically within the stage. Off-screen cards
 * in a list therefore defer their skin lookups. layout sizes the info table, background, highlight
 * and sale badge from the card's current width and height.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.DFFormatLabel;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.HeroManagementScreen;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.TempVars;
import com.prirevik.rpg.util.UIHelper;

import java.util.List;

/**
 * Shows the hero template icon, mastery skin state and count of owned skins.
 */
public class HeroSkinCard extends WidgetGroup {
    private static final float BG_HORIZONTAL_PERCENT = 0.95f; // % of this widget width that the bg will take
    private static final float BG_VERTICAL_PERCENT = 0.9f; // % of this widget height that the bg will take

	protected UnitData unitData;
	/**
	 * Set by setUnitData and cleared after updateUnitDataLayout runs; while true, the labels and
	 * unit view do not yet reflect unitData.
	 */
	private boolean unitDataLayoutPending = false;
	/**
	 * Guards initialLayout so the unit view and highlight are added, and the click listener
	 * attached, only once, however many times unit data is set.
	 */
	private boolean initialLayoutComplete = false;
    private BackgroundImage background;
	private UnitView unitDisplay;

	private Label heroName;
    private Image borderHighlight;
    private Label masterySkinStateLabel;
    private DFFormatLabel skinCountLabel;

    private Label masterySkinPrefixLabel;
    private Label skinCountPrefixLabel;

    private Table infoTable;
    private Table saleTable;
    private IHeroSummaryCardListener cardListener;

	public HeroSkinCard(RPGSkin skin) {
		setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

        // Children draw in the order they are added: the background goes first so it sits beneath
        // the info table and sale badge, and the actors added later in initialLayout draw above
        // all three.
        background = new BackgroundImage(skin.getDrawable("base/textures/list_panel_smalll"));
        addActor(background);

		// Created here but not added as a child until initialLayout, so a card with no unit data
		// never shows it.
		unitDisplay = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
		unitDisplay.fillLayout();

		heroName = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 20, "white");
        borderHighlight = new Image(skin.getDrawable("base/borders/border_highlight"));
        borderHighlight.setVisible(false);
        masterySkinStateLabel = Styles.createWrappedLabel("", Style.Fonts.Swanse_Shadow, 12, "white", Align.left);
        skinCountLabel = new DFFormatLabel("", Styles.makeStyle(Style.Fonts.Swanse_Shadow, 12, "white"));

        masterySkinPrefixLabel = Styles.createLabel(Strings.MASTERY_SKIN_PREFIX, Style.Fonts.Swanse_Shadow, 12, "white");
        skinCountPrefixLabel = Styles.createLabel(Strings.SKINS_OWNED_PREFIX, Style.Fonts.Swanse_Shadow, 12, "white");

        // Build the table that shows the mastery skin state and count of skins owned.
        Table stateAndCountTable = new Table();
        stateAndCountTable.top();
        stateAndCountTable.add(masterySkinPrefixLabel);
        // Only the value column expands, so the prefix labels keep their preferred width and the
        // state and count text take the remaining space.
        stateAndCountTable.add(masterySkinStateLabel).expandX().fillX().padLeft(UIHelper.dp(3));
        stateAndCountTable.row();
        stateAndCountTable.add(skinCountPrefixLabel);
        stateAndCountTable.add(skinCountLabel).expandX().fillX().left().padLeft(UIHelper.dp(3));

        infoTable = new Table();
        infoTable.add(heroName).left().padLeft(UIHelper.dp(-4));
        infoTable.row();
        infoTable.add(stateAndCountTable).expand().fill().minHeight(UIHelper.dp(10)).padBottom(UIHelper.dp(4));
        addActor(infoTable);

        // Build the sale badge if (any) cosmetic is on sale.
        float singleRowHeight = HeroManagementScreen.HERO_CARD_HEIGHT * 0.7f;

        saleTable = new Table();
        Image saleBadge = new Image(skin.getDrawable("common/common/sale_badge_right_corner"), Scaling.fit);
        Table saleTextTable = new Table();

        // Each language gets its own font size, label padding and rotation (-42 or -45 degrees) so
        // the SALE text lies along the diagonal corner badge; default covers languages without
        // their own case.
        switch (LanguageHelper.getPreferredLanguage()) {
            default:
                Label activeSkyfallAllianceWarsPermutationLabel = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 12);
                saleTextTable.add(activeSkyfallAllianceWarsPermutationLabel).padLeft(activeSkyfallAllianceWarsPermutationLabel.getPrefHeight()*-0.5f);
                // Pivot at the table's top-right corner, its preferred width and height, so the
                // rotation swings the text around the badge corner; setTransform(true) is needed
                // for a Table's rotation to take effect when drawn.
                saleTextTable.setOrigin(saleTextTable.getPrefWidth(), saleTextTable.getPrefHeight());
                saleTextTable.setTransform(true);
                saleTextTable.rotateBy(-42);
                break;

            case RUSSIAN:
                singleRowHeight = HeroManagementScreen.HERO_CARD_HEIGHT * 0.8f;

                Label saleLabel = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 12);
                // Pads are multiples of the label's preferred height so they scale with the font;
                // a preferred height of 16 gives -36 left, -28 bottom and 4 right.
                saleTextTable.add(saleLabel).padLeft(saleLabel.getPrefHeight()*-2.25f).padBottom(saleLabel.getPrefHeight()*-1.75f).padRight(saleLabel.getPrefHeight()*0.25f);
                saleTextTable.setOrigin(saleTextTable.getPrefWidth(), saleTextTable.getPrefHeight());
                saleTextTable.setTransform(true);
                saleTextTable.rotateBy(-42);
                break;

            case FRENCH:
                Label chatEmpireEraLabel = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 12);
                saleTextTable.add(chatEmpireEraLabel).padLeft(chatEmpireEraLabel.getPrefHeight()*0.25f).padBottom(chatEmpireEraLabel.getPrefHeight()*0.25f);
                saleTextTable.setOrigin(saleTextTable.getPrefWidth(), saleTextTable.getPrefHeight());
                saleTextTable.setTransform(true);
                saleTextTable.rotateBy(-45);
                break;

            case ENGLISH:
                Label pinThisEventLabel = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 14);
                saleTextTable.add(pinThisEventLabel).padLeft(pinThisEventLabel.getPrefHeight()*0.5f).padBottom(pinThisEventLabel.getPrefHeight()*0.5f);
                saleTextTable.setOrigin(saleTextTable.getPrefWidth(), saleTextTable.getPrefHeight());
                saleTextTable.setTransform(true);
                saleTextTable.rotateBy(-45);
                break;

            case GERMAN:
                Label pinLeaveEventSidebarLabel = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 12);
                saleTextTable.add(pinLeaveEventSidebarLabel).padLeft(pinLeaveEventSidebarLabel.getPrefHeight()*-0.5f);
                saleTextTable.setOrigin(saleTextTable.getPrefWidth(), saleTextTable.getPrefHeight());
                saleTextTable.setTransform(true);
                saleTextTable.rotateBy(-42);
                break;
        }

        Stack stack = new Stack();
        stack.add(saleBadge);
        stack.add(saleTextTable);

        // The stack is a singleRowHeight square pushed to the top-right and lifted by 3% of the
        // card height through a negative top pad.
        saleTable.add(stack).size(singleRowHeight).expand().top().right().padTop(HeroManagementScreen.HERO_CARD_HEIGHT*-0.03f);
        addActor(saleTable);
        // Stays hidden until updateUnitDataLayout finds a skin whose current price differs from
        // its listed price.
        saleTable.setVisible(false);
	}

	@Override
	public void layout() {
        super.layout();

		unitDisplay.setSize(UIHelper.pw(13), getHeight());
        // Laid out before use so getLeft and getFrameWidth reflect the new size; the info table
        // starts at getFrameWidth, and the view is shifted by -getLeft and raised 1.5% of the card
        // height.
        unitDisplay.layout();
        unitDisplay.setPosition(-unitDisplay.getLeft(), getHeight()*0.015f);

        // Width kept free on the right of the info table; a 100-unit-high card reserves 45 units.
        float widthTaken = getHeight() * 0.45f;
        infoTable.setBounds(
            unitDisplay.getFrameWidth(),
			0,
            // Hard code leaving some margin space with 0.45;
            // 45% of card height definitely gives middle right hand side enough room
            getWidth() - unitDisplay.getFrameWidth() - widthTaken,
            getHeight() * BG_VERTICAL_PERCENT
		);
        // Forces the table's layout now so heroName has its final position and width before the
        // truncation check reads them.
        infoTable.layout();
        // Truncate name if it is too long
        // According to our hero names right now, if the label's right edge is beyond 70% of the card's width, then it's too long
        Vector2 heroNameScreenPosition = heroName.localToAscendantCoordinates(this, new Vector2());
        // The check uses card coordinates: with a 400-wide card the limit is 280, so a name at x
        // 90 that is 200 wide (right edge 290) is swapped for the short unit string;
        // updateUnitDataLayout restores the full name.
        if (heroNameScreenPosition.x + heroName.getWidth() >= getWidth() * 0.7f) {
            heroName.setText(DisplayStringUtil.getUnitShortString(unitData.getType()));
        }

        // Setup the background image so that it's centered and has margins.
        float bgWidth = getWidth();
        // A 5% margin on each side: a 400-wide card gives bgStartX 20 and a background width of
        // 360; height is 90% of the card, anchored at the bottom.
        float bgStartX = (1 - BG_HORIZONTAL_PERCENT) * bgWidth;
        background.setBounds(
            bgStartX,
            0,
            bgWidth - bgStartX - bgStartX,
            getHeight() * BG_VERTICAL_PERCENT
        );

        // Shares the background's bounds so the highlight outlines it exactly.
        borderHighlight.setBounds(
            bgStartX,
            0,
            bgWidth - bgStartX - bgStartX,
            getHeight() * BG_VERTICAL_PERCENT
        );

        // Matches the background's bounds so the badge, pushed top-right in its table, lands in
        // the background's top-right corner.
        saleTable.setBounds(background.getX(), background.getY(), background.getWidth(), background.getHeight());
	}

    public void setCardListener(IHeroSummaryCardListener listener) {
        this.cardListener = listener;
    }

    public UnitData getUnitData() {
		return unitData;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Applying pending data before drawing lets a card that just scrolled into view show its
		// hero in the same frame, even if act has not yet run.
		checkUnitLayout();
		super.draw(batch, parentAlpha);
	}

	private void initialLayout() {
        addActor(borderHighlight);
		addActor(unitDisplay);

		setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

		addListener(new ClickListener() {
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				// Only pointer 0 counts, so a tap made by a second simultaneous touch does not
				// report the card.
				if (cardListener != null && getPressedPointer() == 0) {
					cardListener.cardClicked(unitData);
				}
			}
		});
	}

	private void checkUnitLayout() {
		// Does nothing unless data is pending and the card is on screen; act and draw call this
		// every frame, so the update retries until both hold.
		if (unitDataLayoutPending && isOnScreen()) {
			if (!initialLayoutComplete) {
				initialLayout();
				initialLayoutComplete = true;
			}

			updateUnitDataLayout();
			unitDataLayoutPending = false;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		checkUnitLayout();
	}

	public void setUnitData(UnitData data) {
		unitData = data;
		unitDataLayoutPending = true;
		// Applies at once if already on screen; otherwise a later act or draw applies it.
		checkUnitLayout();
	}

	private boolean isOnScreen() {
		// Only the vertical range is tested: the card counts as on screen when every ascendant is
		// visible and its span overlaps 0 to ph(100) in stage coordinates. A card at y -50 with
		// height 40 ends at -10 and fails.
		if (ascendantsVisible()) {
			Vector2 vec2 = TempVars.obtainVec2();
			vec2.x = 0;
			vec2.y = 0;
			vec2 = localToStageCoordinates(vec2);
			if (vec2.y + getHeight() > 0 && vec2.y < UIHelper.ph(100)) {
				return true;
			}
		}
		return false;
	}

	private void updateUnitDataLayout() {
        // From the hero template data, get the list of skins that can possibly be purchased
        List<ItemType> template = ItemStats.getCustomSkinsForUnit(unitData.getType());
        // The number of skins owned can range between 1 (default owned) to the number of skins possible to buy + 1, if all skins are bought
        // Get that count by looking at what the user owns
        int skinsOwned = getOwnedSkinCountForUnit(unitData.getType(), RPG.app.getYourUser());
        // Get number of skins possible to buy from the hero template data
        int numSkinsPossibleToGet = template.size() + 1;

		MasterySkinState state;
        // The mastery skin counts toward the total only when the unit has one that is not DEFAULT;
        // three custom skins plus a mastery skin give 5, and owning one custom skin shows 2 of 5.
        if (ItemStats.getMasterySkinForUnit(unitData.getType()) != ItemType.DEFAULT) {
            numSkinsPossibleToGet++;
        }

        // Set the actual strings
        skinCountLabel.setText(Strings.RUNE_SHRINE_RESULTS_COUNT.format(skinsOwned, numSkinsPossibleToGet));

		state = getMasterySkinState(unitData.getType(), RPG.app.getYourUser());
        masterySkinStateLabel.setText(getMasterySkinStateString(state));

        heroName.setText(unitData.getDisplayName());
		unitDisplay.setUnitData(unitData, null);
		unitDisplay.setDarknessLevel(0);
        // Level 0 heroes are desaturated and keep white prefixes, while leveled heroes get soft
        // orange prefixes.
        unitDisplay.setDesaturated(unitData.getLevel() == 0);
        unitDisplay.setRedDotVisible(shouldShowRedDot(unitData));

        // Reset on every update; nothing in the shown code turns it back on.
        borderHighlight.setVisible(false);

        if (unitData.getLevel() == 0) {
            masterySkinPrefixLabel.setColor(Colors.get("white"));
            skinCountPrefixLabel.setColor(Colors.get("white"));
        } else {
            masterySkinPrefixLabel.setColor(Colors.get("soft_orange"));
            skinCountPrefixLabel.setColor(Colors.get("soft_orange"));
        }

        // Show the sale badge if any custom skin is discounted.
        saleTable.setVisible(false);
        for (ItemType itemType : template) {
            int originalPrice = (int) ItemStats.getStat(itemType, StatType.DIAMOND_PRICE);
            int currentPrice = SpecialEventsHelper.getSkinPrice(itemType, originalPrice);

            if (currentPrice != originalPrice) {
                saleTable.setVisible(true);
                return;
            }
        }
    }

    /**
     * @return whether to show a red dot (notification)
     */
    private boolean shouldShowRedDot(UnitData unit) {
        // A red dot shows when the user's newSkins map holds the mastery skin or any custom skin
        // for this unit type as a key.
        List<ItemType> template = ItemStats.getCustomSkinsForUnit(unit.getType());
        ItemType masterySkin = ItemStats.getMasterySkinForUnit(unit.getType());

        // First, check for the mastery skin
        if (RPG.app.getYourUser().getExtra().newSkins.containsKey(masterySkin)) {
            return true;
        }

        // Next, check for non-mastery skins
        for (int i = 0; i < template.size(); i++) {
            ItemType currentSkin = template.get(i);
            if (RPG.app.getYourUser().getExtra().newSkins.containsKey(currentSkin)) {
                return true;
            }
        }

        // Finally, if we reach this point, we can assume no red dot should be shown, because
        // 1) mastery skin doesn't have red dot
        // 2) no non-mastery skins have red dot
        return false;
    }

	/**
	 * Checks run in order: no owned hero gives HERO_LOCKED, an owned mastery skin gives OWNED,
	 * then a released non-DEFAULT skin gives PROMOTE_HERO below PURPLE rarity. Otherwise it gives
	 * DO_EXPEDITION_BATTLES when a mastery quest id is non-zero, and COMING_SOON in every
	 * remaining case.
	 */
	private static MasterySkinState getMasterySkinState(UnitType unitType, User user) {
		UnitData hero = user.getHero(unitType);
		ItemType masterySkin = ItemStats.getMasterySkinForUnit(unitType);

		if (hero == null) {
			return MasterySkinState.HERO_LOCKED;
		} else if (user.getItemAmount(masterySkin) > 0) {
			return MasterySkinState.OWNED;
		} else if (masterySkin != ItemType.DEFAULT && ItemStats.isItemReleased(masterySkin, false)) {
            // Proceed to the next two cases:
			return (hero.getRarity().ordinal() < Rarity.PURPLE.ordinal()) ? MasterySkinState.PROMOTE_HERO :
                // if the unit type has a mastery quest (ID other than 0), then do expedition battles for that unit type
                (QuestHelper.getMasteryQuest(unitType) != 0 ? MasterySkinState.DO_EXPEDITION_BATTLES : MasterySkinState.COMING_SOON);
		} else {
			return MasterySkinState.COMING_SOON;
        }
	}

    /**
     * Adds one for each owned custom skin and one for an owned mastery skin, so one default skin
     * and two owned custom skins give 3.
     */
    private static int getOwnedSkinCountForUnit(UnitType type, IUser<?> user) {
        // There is always 1 default skin owned.
        int ownedCount = 1;
        List<ItemType> customSkins = ItemStats.getCustomSkinsForUnit(type);
        for (ItemType skin : customSkins) {
            if (user.getItemAmount(skin) > 0) {
                ownedCount++;
            }
        }
        if (user.getItemAmount(ItemStats.getMasterySkinForUnit(type)) > 0) {
            ownedCount++;
        }
        return ownedCount;
    }

    /**
     * Each of the five states sets a string; PROMOTE_HERO and DO_EXPEDITION_BATTLES both display
     * AVAILABLE.
     */
    protected String getMasterySkinStateString(MasterySkinState state) {
        String icon = null;

        switch(state) {
            case COMING_SOON:
                icon = Strings.COMING_SOON_BOSS_PIT.toString();
                break;
            case HERO_LOCKED:
                icon = Strings.LOCKED.toString();
                break;
            case OWNED:
                icon = Strings.OWNED_NO_COLON.toString();
                break;
            case PROMOTE_HERO:
                // fall-through
            case DO_EXPEDITION_BATTLES:
                    icon = Strings.AVAILABLE.toString();
                break;
        }

        return icon;
    }

	public enum MasterySkinState {
		HERO_LOCKED,
        OWNED,
        COMING_SOON,
        PROMOTE_HERO,
        DO_EXPEDITION_BATTLES
    }

    /**
     * Receives the card's current unitData when the card is clicked with pointer 0.
     */
    public interface IHeroSummaryCardListener {
        void cardClicked(UnitData clicked);
    }
}
