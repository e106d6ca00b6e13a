/*
 * Builds the inventory screen: a filterable item list on the left and, on the right, a detail
 * panel for the selected item showing its stats, description, owned count, required level or sale
 * price, and Use and Sell buttons. Choosing an item in the list calls setItemSelected, which
 * rebuilds the detail box inside windowWrap and shows or hides the hint label. A UserChangeEvent
 * listener for ITEMS keeps list and panel in step: when the selected item's count reaches zero it
 * clears the selection and rebuilds the list, otherwise it only refreshes the counts. The user's
 * item map reaches the list through ItemSetAdapter, which exposes only the item keys. createUI
 * must run before show or any selection, because it creates itemList, windowWrap and
 * selectAnItemLabel.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.HeroSort;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.misc.MerchantStats;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserProperty;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.DFFormatLabel;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Filters;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.prompts.ItemInfoWindow;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.SkinDetailWindow;
import com.prirevik.rpg.ui.widgets.custom.ItemListStack;
import com.prirevik.rpg.ui.widgets.custom.ItemSelectionListener;
import com.prirevik.rpg.ui.widgets.custom.SellItemStatsWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemManagementScreen extends BaseMenuScreen {

    /**
     * Left-hand list; its filters are registered in createUI and the active one is chosen in show.
     */
    private ItemListStack itemList;
    /**
     * Holds at most one ItemSelectedBox, because setItemSelected clears it before adding.
     */
    private Table windowWrap;
    private Table noItemsTable;
    private Label selectAnItemLabel;
    /**
     * Null means no selection, which is also when the hint label is visible.
     */
    private ItemType selectedItem = null;
    /**
     * Consumed once by show and then reset to null.
     */
    private CharSequence initialFilter = null;
    /**
     * Width multiplier for the item list when the platform reports no safe area.
     */
    private final float WIDTH_DEFAULT = 1f;
    /**
     * Width multiplier used when all three checked safe-area insets are nonzero.
     */
    private final float WIDTH_IPHONE_X = 0.85f;
    /**
     * Read once at construction; the list, the change listener and the owned labels use this
     * reference, while some button paths read RPG.app.getYourUser() directly.
     */
    private User user;

    public ItemManagementScreen() {
        // A null filter makes show fall back to the MISC filter.
        this(null);
    }

    /** Creates the screen with an optional filter (ex: Strings.HERO_GEAR) */
    public ItemManagementScreen(CharSequence filter) {
        super("ItemMgmtScreen");
        // Kept until show applies it, since itemList does not exist until createUI runs.
        this.initialFilter = filter;

        user = game.getYourUser();

        // Declares the chest-opening and new-hero sounds as assets this screen requires.
        requireAsset(Sounds.chest_open_chest.getAsset(), Sound.class);
        requireAsset(Sounds.chest_open_single_item.getAsset(), Sound.class);
        requireAsset(Sounds.chest_open_ten_single_item.getAsset(), Sound.class);
        requireAsset(Sounds.got_a_new_hero.getAsset(), Sound.class);
    }

    /**
     * Returns the key under which the stone filter is registered, so callers can pass the same
     * CharSequence to the constructor.
     */
    public static CharSequence getStonesFilter() {
        return Strings.STONES;
    }
    
    /**
     * Key for the filter of all non-hidden items.
     */
    public static CharSequence getAllFilter() {
        return Strings.ALL;
    }

    /**
     * Every non-null call builds a fresh ItemSelectedBox, even for the item already selected, so
     * the owned count, price and button states are read again from the user.
     */
    private void setItemSelected(ItemType item) {
        this.selectedItem = item;
        if (item == null) {
            // Clearing with nothing added leaves only the dark backdrop and the hint label visible
            // in the right panel.
            windowWrap.clearChildren();
        } else {
            ItemSelectedBox box = new ItemSelectedBox(skin, item);
            windowWrap.clearChildren();
            // The minimum height of 45 percent of screen height keeps the box tall even when the
            // item has no stats or description.
            windowWrap.add(box).expand().fillX().minHeight(UIHelper.ph(45f)).pad(UIHelper.dp(10f));
        }
        // The hint label sits above windowWrap in the same Stack, so it must be hidden whenever a
        // box is shown.
        selectAnItemLabel.setVisible(item == null);
    }

    @Override
    public void createUI() {
        super.createUI();

        // This is for iPhone X or other devices that have a safe area given to us by the platform
        final float widthScale;
        // A null result, or any zero among x, y and z, selects the default width. For example,
        // insets with x 0 give a list width of pw(50), and all-nonzero insets give pw(50 × 0.85) =
        // pw(42.5).
        final Vector3 safeArea = RPG.app.getIOSSafeAreaInsets();
        if (safeArea == null || safeArea.x == 0 || safeArea.y == 0 || safeArea.z == 0) {
            widthScale = WIDTH_DEFAULT;
        } else {
            widthScale = WIDTH_IPHONE_X;
        }

        noItemsTable = new Table();
        windowWrap = new Table();

        com.prirevik.common.ui.widgets.Label noItems = Styles.createLabel(Strings.NO_ITEMS_HINT, Style.Fonts.Klepto_Shadow, 22);
        noItemsTable.add(noItems);

        selectAnItemLabel = Styles.createWrappedLabel(Strings.ITEM_MANAGEMENT_SELECT_AN_ITEM, Style.Fonts.Klepto_Shadow, 14, "soft_blue", Align.center);

        // The list is empty until setItemList receives the user's items further down.
        itemList = new ItemListStack(skin, false);
        // Each filter is keyed by its Strings constant, and show selects a filter by the same key.
        itemList.addFilter(getAllFilter(), Filters.NON_HIDDEN_ITEMS_FILTER);
        itemList.addFilter(Strings.MISC, Filters.MISC_ITEMS_FILTER);
        itemList.addFilter(getStonesFilter(), Filters.STONE_ITEMS_FILTER);
        itemList.addFilter(Strings.HERO_GEAR, Filters.GEAR_ITEMS_FILTER);
        itemList.addFilter(Strings.SHARD, Filters.SHARD_ITEMS_FILTER);
        itemList.addFilter(Strings.SCROLLS, Filters.SCROLL_ITEMS_FILTER);

        // Every selection in the list, including a null one, goes through setItemSelected, so the
        // panel and the hint stay consistent.
        itemList.setItemListener(new ItemSelectionListener() {
            @Override
            public void itemSelected(ItemType item) {
                setItemSelected(item);
            }
        });

        Iterable<Map.Entry<ItemType, Integer>> items = user.getItems();
        // If the user has no item collection, the list is left without data here, and only an
        // ITEMS change for a selected item that reached zero sets it later.
        if (items != null) {
            itemList.setItemList(new ItemSetAdapter(items));
        }

        // Registered through addManagedEventListener.
        addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
            @Override
            public void onEvent(UserChangeEvent event) {
                if (event.getProperty() == UserProperty.ITEMS) {
                    // A count of zero means the selected item is gone, so the panel is cleared and
                    // the list is rebuilt from a new adapter. Any other ITEMS change only updates
                    // the numbers shown on the icons.
                    if (selectedItem != null && user.getItemAmount(selectedItem) == 0) {
                        setItemSelected(null);
                        Iterable<Map.Entry<ItemType, Integer>> items = user.getItems();
                        if (items != null) {
                            itemList.setItemList(new ItemSetAdapter(items));
                        }
                    } else {
                        itemList.updateItemCounts();
                    }
                }
            }
        });

        Table selectAnItemWrap = new Table();
        selectAnItemWrap.add(selectAnItemLabel).expand().fillX().pad(UIHelper.dp(10f));

        // The Stack draws its children in order: a black backdrop at 60 percent opacity, then the
        // detail box, then the hint label on top.
        Stack rightPanel = new Stack();
        rightPanel.add(Styles.colorImage(skin, 0, 0, 0, 0.6f, false));
        rightPanel.add(windowWrap);
        rightPanel.add(selectAnItemWrap);

        // The content row is list, divider, shadow border, then the detail panel, which takes the
        // remaining width.
        content.add(itemList).width(UIHelper.pw(50f * widthScale)).expandY().fillY();

        Image divider = new Image(skin.getDrawable("base/textures/divider"));
        divider.getColor().a = 0.3f;
        content.add(divider).expandY().fillY().width(UIHelper.dp(6f));

        Image black_border = new Image(skin.getDrawable("common/common/black_border_left"));
        black_border.getColor().a = 0.7f;
        // The negative right pad equals the border's width, so the shadow overlaps the start of
        // the right panel instead of taking space.
        content.add(black_border).expandY().fillY().width(UIHelper.dp(10f)).padRight(UIHelper.dp(-10f));

        content.add(rightPanel).expand().fill();
    }

    @Override
    public void show() {
        super.show();

        // The root stack is laid out before the filter is applied, so the list is already sized
        // when it is filtered.
        rootStack.layout();
        if (initialFilter != null) {
            itemList.setFilter(initialFilter);
            // Cleared so that a later show on the same instance opens on MISC and not on the
            // filter passed to the constructor.
            initialFilter = null;
        } else {
            itemList.setFilter(Strings.MISC);
        }
    }

    /**
     * An inner class, so it reads the outer user, itemList and setItemSelected. It stacks a padded
     * parchment background, a border image, and the main window holding the header, the text box
     * and the action buttons.
     */
    class ItemSelectedBox extends Stack {

        public ItemSelectedBox(RPGSkin skin, final ItemType item) {
            BackgroundImage parchment = new BackgroundImage(skin.getDrawable("base/textures/parchment"));
            Table bg = new Table();
            bg.add(parchment).expand().fill().pad(UIHelper.dp(5f));
            add(bg);

            add(new Image(skin.getDrawable("base/borders/border_submenu_big")));

            ItemIcon icon = new ItemIcon(skin, item);
            Table rightSide = new Table();

            // The stat is truncated to int. A value of 0 or less leaves the required-level slot
            // empty.
            int reqLevel = (int) ItemStats.getStat(item, StatType.REQUIRED_LEVEL);
            com.prirevik.common.ui.widgets.Label reqLevelLabel = Styles.createLabel(Strings.REQUIRES_LEVEL_FORMAT.format(reqLevel), Style.Fonts.Swanse_Shadow, 14, "white");
            final Label ownedLabel = Styles.createLabel(UIHelper.formatNumber(user.getItemAmount(item)), Style.Fonts.Klepto_Shadow, 14, "soft_blue");
            com.prirevik.common.ui.widgets.Label unitOwnedLabel = Styles.createLabel(Strings.OWNED, Style.Fonts.Swanse_Shadow, 14, "white");

            Table levelBox = new Table();
            Table reqLevelBox = new Table();

            // reqLevelBox is a placeholder: for sellable items it is cleared further down and
            // holds the sale price, so those items show their price and not their required level.
            if (reqLevel > 0) {
                reqLevelBox.add(reqLevelLabel);
            }
            levelBox.add(reqLevelBox);
            levelBox.add(unitOwnedLabel).expandX().right().padLeft(UIHelper.dp(3f));
            levelBox.add(ownedLabel).padLeft(UIHelper.dp(4f));

            // The name wraps at pw(24), and its negative left pad lines it up with the icon.
            DFFormatLabel nameLabel = new DFFormatLabel(DisplayStringUtil.getItemString(item), Styles.makeStyle(Style.Fonts.Klepto_Shadow, 18, "white"), UIHelper.pw(24f));
            nameLabel.align(Align.left);
            Button infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
            infoButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    new ItemInfoWindow(item).show();
                }
            });
            
            Table nameBox = new Table();
            nameBox.add(nameLabel).expand().fillX().top().padTop(UIHelper.dp(5f)).padLeft(UIHelper.dp(-4f));
            // The negative right and bottom pads let the info button reach slightly past the
            // header's edge.
            nameBox.add(infoButton).size(UIHelper.dp(30f))
              .padRight(UIHelper.dp(-5f))
              .top()
              .padBottom(UIHelper.dp(-5f));
            nameBox.row();
            nameBox.add(levelBox).expandX().fillX().colspan(2);

            rightSide.add(icon).size(UIHelper.pw(10f)).top().pad(UIHelper.dp(3f)).padRight(UIHelper.dp(5f));
            rightSide.add(nameBox).top().expand().fillX().minWidth(UIHelper.pw(20f)).padRight(UIHelper.dp(5f));

            final Table textBox = new Table();
            textBox.setBackground(skin.getDrawable("base/textures/text_container"));

            // Enchanting gems can be made unsellable while the tutorial flag is set, even when
            // isSellable allows them.
            boolean sellable = isSellable(item);
            boolean canUseFromItemManagement = ItemStats.canUseFromItemManagement(item);
            if (ItemStats.isEnchantingGem(item)) {
                if (TutorialHelper.isFlagSet(TutorialFlag.PREVENT_SELLING_OF_ENCHANT_MATERIALS)) {
                    sellable = false;
                }
            }
            if (sellable) {
                Table priceBox = new Table();

                // Currency is chosen in this order: soulmart tokens, then runicite, then gold. The
                // token branch shows the fixed token rate constant, not the item's VEND_VALUE. For
                // example, an item with VEND_VALUE 250 that matches neither of the first two cases
                // shows a gold icon and 250.
                if (UserHelper.itemSellsForSoulmartTokens(item, RPG.app.getYourUser())) {
                    Label soulmartTokenButtonLabel = Styles.createLabel(UIHelper.formatNumber(MerchantStats.getConstant(MerchantStats.MerchantConstant.SOULMART_TOKEN_RATE)), Style.Fonts.Klepto_Shadow, 16, "white");
                    Image icon2 = new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.SOULMART_TOKENS)), Scaling.fit);
                    // The currency icon is sized to the label's preferred height, so it scales
                    // with the font.
                    priceBox.add(icon2).size(soulmartTokenButtonLabel.getPrefHeight());
                    priceBox.add(soulmartTokenButtonLabel).padLeft(UIHelper.dp(2f));
                }
                else if (RuneStats.isRuniciteItem(item)) {
                    Label runiciteButtonLabel = Styles.createLabel(UIHelper.formatNumber(ItemStats.getStat(item, StatType.VEND_VALUE)), Style.Fonts.Klepto_Shadow, 16, "white");
                    Image icon2 = new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.RUNICITE)), Scaling.fit);
                    priceBox.add(icon2).size(runiciteButtonLabel.getPrefHeight());
                    priceBox.add(runiciteButtonLabel).padLeft(UIHelper.dp(2f));                    
                }
                else {
                    Label buttonLabel = Styles.createLabel(UIHelper.formatNumber(ItemStats.getStat(item, StatType.VEND_VALUE)), Style.Fonts.Klepto_Shadow, 16, "white");
                    Image icon2 = new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.GOLD)), Scaling.fit);
                    priceBox.add(icon2).size(buttonLabel.getPrefHeight());
                    priceBox.add(buttonLabel).padLeft(UIHelper.dp(2f));
                }
                // Replaces the required-level label, or the empty slot, with the price.
                reqLevelBox.clearChildren();
                reqLevelBox.add(priceBox);
            }

            Table textBoxTextBox = new Table();
            // The stats table comes first, left-aligned, and the wrapped description fills the
            // remaining space below it.
            textBoxTextBox.add(getItemStatsTable(item)).left().padLeft(UIHelper.dp(4f)).padTop(UIHelper.dp(2f)).padBottom(UIHelper.dp(8f)).padRight(UIHelper.dp(4f));
            textBoxTextBox.row();
            textBoxTextBox.add(getDescription(item)).expand().fill().padLeft(UIHelper.dp(4f)).padRight(UIHelper.dp(4f));

            textBox.add(textBoxTextBox).expandX().fillX();

            // The Sell button is only added to the actions row when the item is sellable.
            DFTextButton sellButton = Styles.createTextButton(skin, Strings.SELL, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
            sellButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    SellItemStatsWindow statsWindow = new SellItemStatsWindow(item);
                    // When the sell dialog closes, the owned amount is read again. At zero the
                    // selection is cleared and the list data is invalidated; otherwise the box is
                    // rebuilt for the same item and only the icon counts are refreshed.
                    statsWindow.setHideListener(new BaseModalWindow.HideListener() {
                        @Override
                        public void hidden() {
                            if (RPG.app.getYourUser().getItemAmount(item) == 0) {
                                setItemSelected(null);
                                // Refresh with items from current user
                                itemList.dataInvalidated();
                            } else {
                                setItemSelected(item);

                                // Update numbers on icons instead of total list refresh
                                // If number goes to zero, however, only list refresh will work
                                itemList.updateItemCounts();
                            }
                        }
                    });
                    statsWindow.show();
                }
            });

            // Skins use View, or Equipped when the skin is already equipped. Every other item uses
            // Use.
            GenericString useButtonStr = Strings.USE;
            ButtonColor useButtonColor = ButtonColor.GREEN;
            if (ItemStats.isSkin(item)) {
                useButtonStr = Strings.VIEW;
                if (UserHelper.isSkinEquipped(RPG.app.getYourUser(), item))
                    useButtonStr = Strings.ITEM_EQUIPPED;
            }

            // Gray only changes the button's color for skins whose hero the user lacks. The button
            // still responds, and the click handler shows an unlock notice.
            if (ItemStats.isSkin(item)) {
                UnitType skinUnitType = ItemStats.getUnitTypeForSkin(item);
                if (RPG.app.getYourUser().getHero(skinUnitType) == null) {
                    useButtonColor = ButtonColor.GRAY;
                }
            }

            DFTextButton useButton = Styles.createTextButton(skin, useButtonStr, Style.Fonts.Klepto_Shadow, 16, useButtonColor);


            useButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Branches are checked in order, and the first match wins. Shrine roll stones
                    // go to the rune shrine, skins to the skin detail, EXP items and legendary
                    // quest skips to hero management, chest rolls to chest opening, and VIP5
                    // consumables are refused at VIP level 5 or higher. Everything else is sent as
                    // a use-item action.
                    if (item == ItemType.SHRINE_ROLL_STONE || item == ItemType.SHRINE_ROLL_CRYSTAL) {
                        UINavHelper.navigateTo(UINavHelper.Destination.RUNE_SHRINE, "");
                    } else if (ItemStats.isSkin(item)) {
                        UnitType skinUnitType = ItemStats.getUnitTypeForSkin(item);
                        if (RPG.app.getYourUser().getHero(skinUnitType) == null) {
                            showInfoNotif(Strings.NEED_TO_UNLOCK_HERO_TO_EQUIP_SKIN.format(DisplayStringUtil.getUnitString(skinUnitType)));
                        } else {
                            // SkinScreen is pushed first, so the detail window opens over it
                            // rather than over this screen.
                            RPG.app.getScreenManager().pushScreen(new SkinScreen());
                            final boolean locked;
                            final List<UnitData> unitDataList;
                            // A hero at level 0 is treated as locked, and the window is then given
                            // the locked heroes in LOCKED_HEROES order. Otherwise it gets the
                            // unlocked heroes sorted by power.
                            if (RPG.app.getYourUser().getHero(skinUnitType).getLevel() == 0) {
                                locked = true;
                                unitDataList = HeroManagementScreen.getFilteredHeroes(Filters.UNIT_LOCKED, Comparators.LOCKED_HEROES);
                            } else {
                                locked = false;
                                unitDataList = HeroManagementScreen.getFilteredHeroes(Filters.UNIT_UNLOCKED, Comparators.getUnitComparator(HeroSort.POWER));
                            }

                            SkinDetailWindow detailWindow = new SkinDetailWindow(RPG.app.getYourUser().getHero(skinUnitType), unitDataList, locked, null);
                            detailWindow.setSelectedSkin(item);
                            detailWindow.show();
                        }
                    } else if (ItemStats.isEXPItem(item)) {
                        // Navigate to hero management
                        UINavHelper.navigateTo(UINavHelper.Destination.HERO_MANAGEMENT, "");
                        // The notice is shown on the screen that is current after navigation, for
                        // 5 units of the notif's duration parameter.
                        RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.USE_XP_ITEMS_IN_HERO_WINDOW, 5);
                    } else if (ItemStats.isChestRoll(item)) {
                        ChestDetailScreen.useChestBuyItem(item);
                        // The owned label is refreshed right after the chest call; the box is not
                        // rebuilt here.
                        ownedLabel.setText(UIHelper.formatNumber(user.getItemAmount(item)));
                    } else if (item == ItemType.LEGENDARY_QUEST_SKIP) {
                        // Navigate to hero management
                        UINavHelper.navigateTo(UINavHelper.Destination.HERO_MANAGEMENT, "");
                        RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.USE_SKIP_LEGENDARY_QUEST_IN_HERO_WINDOW, 5);
                    } else if (item == ItemType.VIP5_CONSUMABLE && RPG.app.getYourUser().getVIPLevel() >= 5) {
                        showInfoNotif(Strings.ALREADY_VIP5_CANT_USE_ITEM);
                    } else {
                        // The result arrives through the listener. On failure nothing on the panel
                        // changes.
                        ClientActionHelper.useItem(item, new ActionListener() {
                            @Override
                            public void onResult(boolean success, Object data) {
                                // Display buff notif
                                if (success) {
                                    String notif = DisplayStringUtil.getItemUseNotifString(item);
                                    // Items whose use has no notif text show no message, but their
                                    // owned label is still updated.
                                    if (!notif.isEmpty()) {
                                        RPG.app.getScreenManager().getScreen().showInfoNotif(notif);
                                    }
                                    ownedLabel.setText(UIHelper.formatNumber(user.getItemAmount(item)));
                                }
                            }
                        }

                        );
                    }
                }
            });

            Table actions = new Table();
            // Shared defaults give both buttons the same width and spacing.
            actions.defaults().width(UIHelper.dp(85f)).space(UIHelper.dp(16f));

            // An item that can neither be used nor sold gets an empty actions row.
            if (canUseFromItemManagement) {
                actions.add(useButton);
            }
            if (sellable) {
                actions.add(sellButton);
            }

            Stack topContainer = new Stack();
            topContainer.add(Styles.colorImage(skin, 0, 0, 0, 0.3f, true));
            topContainer.add(rightSide);

            Table mainWindow = new Table();
            mainWindow.add(topContainer).expandX().fillX().pad(UIHelper.dp(12f)).padTop(UIHelper.dp(10f)).padBottom(UIHelper.dp(3f));
            mainWindow.row();
            mainWindow.add(textBox).expand().top().fillX().padLeft(UIHelper.dp(10f)).padRight(UIHelper.dp(10f)).padBottom(UIHelper.dp(10f));
            mainWindow.row();
            // The negative bottom pad of half the row's preferred height makes the buttons hang
            // half below the window's lower edge.
            mainWindow.add(actions).expandX().fillX().padBottom(actions.getPrefHeight() * -0.5f);
            add(mainWindow);
        }

        private Label getDescription(ItemType item) {
            com.prirevik.common.ui.widgets.Label label = Styles.createLabel(DisplayStringUtil.getItemDescriptionString(item), Style.Fonts.Swanse_Shadow, 14, "soft_blue");
            label.setWrap(true);
            return label;
        }

        private Table getItemStatsTable(ItemType item) {
            Table table = new Table(skin);
            // Only nonzero stats get a bulleted row, so an item with no stats yields an empty
            // table.
            for (StatType stat : StatType.UNIT_STATS) {
                float amount = ItemStats.getStat(item, stat);
                if (amount == 0)
                    continue;

                table.row();
                table.add(new Image(skin.getDrawable("base/textures/bullet"))).left().padRight(UIHelper.dp(-2f)).size(UIHelper.dp(8f)).padLeft(UIHelper.dp(8f));
                // Percent stats are checked before the sign and scaled by 100, then truncated:
                // 0.155 shows as 15 and -0.05 as -5. Other stats are truncated too, so -2.7 shows
                // as -2 with the subtractive format and 3.9 as 3 with the additive format.
                if (stat.isPercentStat()) {
                    table.add(Styles.createLabel(Strings.ITEM_STAT_PERCENT.format(DisplayStringUtil.getStatString(item, stat), (int) (amount * 100)), Style.Fonts.Swanse_Shadow, 14, "white")).left().padLeft(
                            UIHelper.dp(8f));
                } else if (amount < 0) {
                    table.add(Styles.createLabel(Strings.ITEM_STAT_SUBTRACTIVE.format(DisplayStringUtil.getStatString(item, stat), (int) amount), Style.Fonts.Swanse_Shadow, 14, "white")).left()
                            .padLeft(UIHelper.dp(8f));
                } else {
                    table.add(Styles.createLabel(Strings.ITEM_STAT_ADDITIVE.format(DisplayStringUtil.getStatString(item, stat), (int) amount), Style.Fonts.Swanse_Shadow, 14, "white")).left()
                            .padLeft(UIHelper.dp(8f));
                }
            }
            return table;
        }

        /**
         * Starts from sellable, then applies three restrictions. A skin is sellable only when more
         * than one copy is owned, chest rolls never are, and the listed item types never are.
         */
        private boolean isSellable(ItemType item) {
            boolean sellable = true;
            if (ItemStats.isSkin(item))
                sellable = RPG.app.getYourUser().getItemAmount(item) > 1;

            sellable = sellable && !ItemStats.isChestRoll(item);

            switch (item) {
                case ALCHEMY_COST_RESET:
                case STAMINA_COST_RESET:
                case ELITE_CHANCES_COST_RESET:
                case STAMINA_CONSUMABLE:
                case DOUBLE_NORMAL_CAMPAIGN_DROPS:
                case DOUBLE_ELITE_CAMPAIGN_DROPS:
                case DOUBLE_EXPERT_CAMPAIGN_DROPS:
                case SHOP_REFRESH:
                case SHRINE_ROLL_STONE:
                case SHRINE_ROLL_CRYSTAL:
                case TEAM_XP_BONUS_ITEM_12_HOUR:
                case TEAM_XP_BONUS_ITEM_24_HOUR:
                case TEAM_XP_BONUS_ITEM_72_HOUR:
                case BOSS_BATTLE_STAGE_RESET:
                case ANNIVERSARY_1000TH_RESKIN:
                case LEGENDARY_QUEST_SKIP:
                case GEAR_TICKET_CYAN:
                case GEAR_TICKET_ORANGE:
                case GEAR_TICKET_PURPLE:
                    sellable = false;
                    break;
            }
            return sellable;
        }

    }

    /**
     * Presents the user's item entries as a sequence of item types, dropping the counts. It keeps
     * the base Iterable and asks it for a new iterator on each call to iterator().
     */
    static class ItemSetAdapter implements Iterable<ItemType> {
        private Iterable<Map.Entry<ItemType, Integer>> base;

        public ItemSetAdapter(Iterable<Map.Entry<ItemType, Integer>> base) {
            this.base = base;
        }

        @Override
        public Iterator<ItemType> iterator() {
            return new ItemSetAdapterIterator(this.base.iterator());
        }

        static class ItemSetAdapterIterator implements Iterator<ItemType> {
            Iterator<Map.Entry<ItemType, Integer>> base;

            public ItemSetAdapterIterator(Iterator<Map.Entry<ItemType, Integer>> base) {
                this.base = base;
            }

            @Override
            public boolean hasNext() {
                return this.base.hasNext();
            }

            @Override
            public ItemType next() {
                // Returns the key of the next entry, so the list sees each item type once per
                // entry, without its amount.
                return this.base.next().getKey();
            }

            @Override
            public void remove() {
                // Removal is refused, so the list cannot remove entries from the user's items
                // through this adapter.
                throw new UnsupportedOperationException();
            }

        }
    }

}
