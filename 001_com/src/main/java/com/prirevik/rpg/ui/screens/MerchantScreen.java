/*
 * Shows a shop screen for one merchant type and lets the player step between the merchants that
 * are currently available, using two arrow buttons. Each frame, render checks whether the shown
 * merchant is still available. It pops the screen with a notice if not, and hides the arrows
 * unless a second merchant exists. Switching merchants replaces the inner MerchantWindow, retints
 * the shared background image and rebuilds the bonus-sale badge. The window builds item cards from
 * the user's merchant items, shows the currency and a refresh countdown, and sends purchases and
 * refreshes through ClientActionHelper. It re-renders in response to user-change, clock-tick and
 * merchant-refreshed events.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.MerchantStats;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.MerchantRefreshedEvent;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.logic.MerchantHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.IMerchantItem;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.prompts.RefreshMerchantListener;
import com.prirevik.rpg.ui.prompts.RefreshMerchantWindow;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.war.WarScreen;
import com.prirevik.rpg.ui.widgets.BackgroundDrawable;
import com.prirevik.rpg.ui.widgets.HeaderStyle;
import com.prirevik.rpg.ui.widgets.MerchantAutoSellPrompt;
import com.prirevik.rpg.ui.widgets.TintedBorder;
import com.prirevik.rpg.ui.widgets.YourResourceView;
import com.prirevik.rpg.ui.widgets.custom.MerchantItemSummaryCard;
import com.prirevik.rpg.ui.widgets.custom.MerchantPurchaseWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class MerchantScreen extends BaseMenuScreen {

    /**
     * Minimum cell height applied to every item card in layoutItems; computed once when the class
     * loads.
     */
    public static final float CARD_MIN_HEIGHT = UIHelper.ph(20);
    /**
     * Minimum cell width applied to every item card in layoutItems.
     */
    public static final float CARD_MIN_WIDTH = UIHelper.pw(26);

    /**
     * Assigned in createBackground and reused for every merchant; adjustBackground dereferences
     * it, so it must be set before createUI runs.
     */
    private Image background;

    /**
     * Merchant currently on display; changeMerchant reassigns it when the arrows are used.
     */
    private MerchantType merchantType;
    private MerchantWindow merchantWindow;
    private Button rightArrow;
    private Button leftArrow;
    /**
     * Recomputed on every render, but counting stops at 2 because only "more than one" matters for
     * arrow visibility.
     */
    private int availableMerchants;

    private Table windowTable;

    /**
     * Top layer of the content stack holding the sale badge; handleBonusSale clears and refills
     * it.
     */
    private Table bonusEventWrap = new Table();

    public MerchantScreen(MerchantType merchantType) {
        // The screen name embeds the enum name, for example "Merchant:NORMAL".
        super("Merchant:" + merchantType.name());
        this.merchantType = merchantType;
    }

    @Override
    public void createUI() {
        // The base screen's createUI must run first because skin and content, used below, come
        // from it.
        super.createUI();
        merchantWindow = new MerchantWindow(merchantType, getMerchantName(merchantType));
        rightArrow = Styles.createImageButton(skin, "base/buttons/button_mapNav_right", "base/buttons/button_mapNav_right_on");

        rightArrow.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Steps forward one place in the sorted list of available merchants, wrapping to
                // the first.
                changeMerchant(1);
            }
        });

        leftArrow = Styles.createImageButton(skin, "base/buttons/button_mapNav_left", "base/buttons/button_mapNav_left_on");

        leftArrow.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Steps back one place, wrapping to the last available merchant.
                changeMerchant(-1);
            }
        });

        Table arrowTable = new Table();
        // The expand on each cell pushes the left arrow to the left edge and the right arrow to
        // the right edge of the overlay.
        arrowTable.add(leftArrow).size(UIHelper.dp(40), UIHelper.dp(65)).expand().left();
        arrowTable.add(rightArrow).size(UIHelper.dp(40), UIHelper.dp(65)).expand().right();

        windowTable = new Table();
        windowTable.add(merchantWindow).expand().fill();

        // Later children of a Stack draw over earlier ones, so the arrows sit above the window and
        // the badge sits above both.
        Stack contentStack = new Stack();
        contentStack.add(windowTable);
        contentStack.add(arrowTable);
        contentStack.add(bonusEventWrap);

        // The whole stack expands to fill the remaining content area.
        content.add(contentStack).expand().fill().padTop(UIHelper.dp(15)).padBottom(UIHelper.dp(5));

        handleBonusSale();
        adjustBackground(merchantType);
    }

    @Override
    public void render(float delta) {

        super.render(delta);

        // If the shown merchant is still available, count the other available merchants; otherwise
        // close the screen.
        if (merchantAvailable(merchantType)) {
            availableMerchants = 0;

            MerchantType[] merchantTypeValues = MerchantType.valuesCached();
            // For example, when only the shown merchant is available the count ends at 1 and both
            // arrows are hidden; with two or more, the loop exits at 2 and both arrows show.
            for (MerchantType merchantType : merchantTypeValues) {
                if (merchantAvailable(merchantType)) {
                    availableMerchants += 1;
                }

                if (availableMerchants > 1) {
                    break;
                }
            }

            leftArrow.setVisible(availableMerchants > 1);
            rightArrow.setVisible(availableMerchants > 1);
        } else {
            // Pop first, so the notice below goes to whichever screen is now on top rather than to
            // this one.
            game.getScreenManager().popScreen();
            RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.MERCHANT_NO_LONGER_AVAILABLE);
        }
    }

    private boolean merchantAvailable(MerchantType merchantType) {
        // DEFAULT never counts. Every other type needs its unlockable to be unlocked for the user
        // and MerchantHelper to report it available.
        return merchantType != MerchantType.DEFAULT
                && Unlockables.isUnlocked(Unlockables.getMerchantUnlockable(merchantType), RPG.app.getYourUser())
                && MerchantHelper.isAvailable(RPG.app.getYourUser(), merchantType);
    }

    /**
     * Switches to the next available merchant in the given direction, wrapping around,
     * and rebuilds the merchant window for it.
     * @param direction step through the sorted list of available merchants
     */
    private void changeMerchant(int direction) {

        // Acts only while a MerchantScreen is the current screen and the skin exists, since
        // rebuilding the window needs both.
        if (RPG.app.getScreenManager().getScreen() instanceof MerchantScreen && skin != null) {
            List<MerchantType> availableMerchants = new ArrayList<MerchantType>();

            MerchantType[] merchantTypeValues = MerchantType.valuesCached();
            for (MerchantType merchantType : merchantTypeValues) {
                if (merchantAvailable(merchantType)) {
                    availableMerchants.add(merchantType);
                }
            }
            // Sorting by MERCHANT_ORDER gives the arrows a stable order regardless of enum
            // declaration order.
            Collections.sort(availableMerchants, Comparators.MERCHANT_ORDER);
            // With no merchant left, leave the screen instead of indexing into an empty list.
            if (availableMerchants.isEmpty()) {
                backButtonPressed();
                return;
            }
            // Wraparound example: with sorted [A, B, C], on C with +1, position 3 is not below
            // size 3, so A is chosen; on A with -1, position -1 selects C. A current merchant
            // missing from the list falls back to the first entry.
            int oldPos = availableMerchants.indexOf(merchantType);
            if (oldPos != -1) {
                if (oldPos + direction < 0) {
                    merchantType = availableMerchants.get(availableMerchants.size() - 1);
                } else if (oldPos + direction < availableMerchants.size()) {
                    merchantType = availableMerchants.get(oldPos + direction);
                } else {
                    merchantType = availableMerchants.get(0);
                }
            } else {
                merchantType = availableMerchants.get(0);
            }

            adjustBackground(merchantType);

            // The old window is dropped and a fresh one built, so the new one registers its own
            // event listeners and may trigger an auto refresh.
            windowTable.clearChildren();
            merchantWindow = new MerchantWindow(merchantType, getMerchantName(merchantType));
            windowTable.add(merchantWindow).expand().fill();

            // bonusEventWrap is made to fill its parent before the badge is rebuilt for the newly
            // selected merchant.
            bonusEventWrap.setFillParent(true);
            handleBonusSale();
        }
    }

    private void adjustBackground(MerchantType merchantType) {
        // NORMAL and any type not listed keep this default environment. BLACK_MARKET and BAZAAR
        // share the same one.
        EnvironmentType env = EnvironmentType.CH3_COMBAT_4;

        switch (merchantType) {

            case SOULMART:
                env = EnvironmentType.CH12_COMBAT_1;
                break;

            case BLACK_MARKET:
                env = EnvironmentType.CH9_COMBAT_1;
                break;

            case GUILD:
                env = EnvironmentType.CH10_COMBAT_1;
                break;

            case PEDDLER:
                env = EnvironmentType.CH6_COMBAT_3;
                break;

            case COLISEUM:
                env = EnvironmentType.CH10_COMBAT_3;
                break;

            case EXPEDITIONS:
                env = EnvironmentType.EXP1_1;
                break;

            case FIGHT_PIT:
                env = EnvironmentType.CH4_COMBAT_2;
                break;

            case BAZAAR:
                env = EnvironmentType.CH9_COMBAT_1;
                break;
            case GUILD_WAR:
                env = WarScreen.WAR_ENVIRONMENT;
                break;
            default:
                break;
        }
        background.setDrawable(UIHelper.getCombatBackground(skin, env));
        // The tint is reset explicitly in every branch because the same Image is reused when
        // switching merchants; otherwise a previous merchant's purple or faded tint would remain.
        if (merchantType == MerchantType.SOULMART) {
            background.setColor(new Color(0.9f, 0.6f, 0.9f, 0.8f));
        } else if (merchantType == MerchantType.BLACK_MARKET) {
            background.setColor(new Color(1f, 1f, 1f, 0.4f));
        } else {
            background.setColor(new Color(1f, 1f, 1f, 1f));
        }
    }

    private void handleBonusSale() {
        // Cleared first so repeated calls during merchant switching never stack two badges.
        bonusEventWrap.clearChildren();

        // Only show the bonus badge while merchant items are multiplied by an event
        int multiplier = SpecialEventsHelper.getMerchantItemMultiplier(merchantType);
        // A multiplier of 1 or less means no event bonus, and the badge area is left empty.
        if (multiplier > 1) {
            Image saleImage = new Image(skin.getDrawable("base/chests/sale_blank"), Scaling.fit);
            Label saleMultiplierLabel = Styles.createLabel(Strings.SHOP_BONUS_EVENT_ITEMS.format(multiplier),
                    Style.Fonts.Klepto_Shadow, 16, "white");
            // centered
            saleMultiplierLabel.setAlignment(Align.center);

            Table saleLabelWrap = new Table();
            // Negative padding pulls the label down and right, past the cell's edges.
            saleLabelWrap.add(saleMultiplierLabel).padBottom(UIHelper.dp(-20)).padRight(UIHelper.dp(-19));
            // Scene2d applies a group's rotation only when transform is enabled, so this must
            // precede rotateBy for the tilted label to render.
            saleLabelWrap.setTransform(true);
            saleLabelWrap.rotateBy(25f);

            Stack saleWrap = new Stack();
            saleWrap.add(saleImage);
            saleWrap.add(saleLabelWrap);

            // The badge is pinned to the top-left corner at 60 dp and nudged slightly above the
            // top edge.
            bonusEventWrap.add(saleWrap).expand().top().left().size(UIHelper.dp(60)).padTop(UIHelper.dp(-5));
            // Forces the stack to lay out again so the newly added badge appears without waiting
            // for another layout trigger.
            bonusEventWrap.invalidateHierarchy();
        }
    }

    private static CharSequence getMerchantName(MerchantType merchantType) {
        // NORMAL and any unlisted type use the normal trader title.
        GenericString type = Strings.NORMAL_TRADER;
        switch (merchantType) {
            case BAZAAR:
                type = Strings.BAZAAR_TRADER;
                break;
            case BLACK_MARKET:
                type = Strings.BLACK_MARKET_TRADER;
                break;
            case COLISEUM:
                type = Strings.COLISEUM_TRADER;
                break;
            case FIGHT_PIT:
                type = Strings.FIGHT_PIT_TRADER;
                break;
            case GUILD:
                type = Strings.GUILD_SHOP;
                break;
            case EXPEDITIONS:
                type = Strings.EXPEDITION_SHOP_BUTTON;
                break;
            case PEDDLER:
                type = Strings.PEDDLER_TRADER;
                break;
            case SOULMART:
                type = Strings.SOULMART;
                break;
            case GUILD_WAR:
                type = Strings.GUILD_WAR_TRADER;
                break;
            default:
                break;
        }
        return type;

    }

    @Override
    protected void createBackground() {
        // Starts with a generic chest background; adjustBackground swaps the drawable for a
        // per-merchant combat scene once createUI runs.
        background = new Image(skin.getDrawable("base/chests/chests_background"), Scaling.fill);
        background.setFillParent(true);
        rootStack.add(background);
    }

    @Override
    public void show() {
        // Each time the screen is shown, offer auto-sell, report the view time, and refresh the
        // window's resource display before the base show runs.
        tryPromptAutoSell();
        sendUpdateView();

        // The null check covers a show that happens before the window has been built.
        if (merchantWindow != null)
            merchantWindow.resourceEvent();

        super.show();

    }

    /**
     * Shows the auto-sell prompt at the normal merchant if there are items to auto-sell.
     */
    public void tryPromptAutoSell() {

        // Only the NORMAL merchant offers auto-sell. The prompt opens only when MerchantHelper
        // returns at least one item.
        if (merchantType == MerchantType.NORMAL) {

            Collection<RewardDrop> autoSell = MerchantHelper.getAutoSellItems(RPG.app.getYourUser());

            if (!autoSell.isEmpty()) {
                new MerchantAutoSellPrompt(autoSell).show();
            }
        }
    }

    private static Color getMerchantBorderColor(MerchantType type) {
        // Returns the same white color for every type; the parameter is not consulted.
        return Colors.get("white");
    }

    /**
     * Sends a change of the merchant's 'last viewed' time to the server.
     */
    private void sendUpdateView() {
        // The extras tell the server which time field to set (the last merchant view time) and its
        // value. That value is the merchant's auto-refresh time from the user, written as a
        // decimal long, not the current clock.
        Map<ActionExtraType, String> extras = new EnumMap<ActionExtraType, String>(ActionExtraType.class);
        extras.put(ActionExtraType.TYPE, TimeType.LAST_MERCHANT_VIEW_TIME.name());
        extras.put(ActionExtraType.TIME, Long.toString(RPG.app.getYourUser().getMerchantAutoRefreshTime(this.merchantType)));
        ActionHelper.doAction(CommandType.UPDATE_TIME, null, null, RPG.app.getYourUser(), extras, null);
    }

    /**
     * An inner, non-static class, so it uses the outer screen's skin, sendUpdateView and
     * showInfoNotif.
     */
    public class MerchantWindow extends TintedBorder {

        protected ResourceType rec;

        protected YourResourceView resourceAvailable;

        protected int costToTake;

        private Table cardTable;
        protected Button refreshButton;
        protected Button refreshDisabledButton;
        protected Stack refreshStack;
        protected Label refreshHeader;
        protected Label refreshLabel;

        protected MerchantType type;

        /**
         * Set after a gem-paid refresh is accepted locally and cleared by updateItems when the
         * refreshed event arrives. While it is set, act keeps the active refresh button hidden.
         */
        private boolean waitingOnServerRefresh = false;

        /**
         * When true, the next update call rebuilds the card grid and then clears the flag.
         */
        private boolean itemsDirty;

        public MerchantWindow(MerchantType merchantType, CharSequence title) {
            super(skin, title, getMerchantBorderColor(merchantType), HeaderStyle.NORMAL);
            type = merchantType;
            User user = RPG.app.getYourUser();

            // User changes refresh the timer text and currency display, while clock ticks refresh
            // only the timer text.
            addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
                @Override
                public void onEvent(UserChangeEvent userEvent) {
                    resourceEvent();
                }
            });

            addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {

                @Override
                public void onEvent(WallClockTickEvent event) {
                    update();
                }
            });

            // After a refresh the cards are rebuilt; the view time is reported only while this
            // window is visible.
            addManagedEventListener(MerchantRefreshedEvent.class, new EventListener<MerchantRefreshedEvent>() {
                @Override
                public void onEvent(MerchantRefreshedEvent event) {
                    updateItems();
                    if (isVisible())
                        sendUpdateView();
                }
            });

            // May request an automatic refresh before the UI exists; the MerchantRefreshedEvent
            // listener registered above then rebuilds the items.
            if (MerchantHelper.shouldAutoRefresh(merchantType, user))
                ClientActionHelper.autoRefreshMerchant(merchantType);

            createUI();
        }

        public void resourceEvent() {
            update();
            if (resourceAvailable != null) {
                resourceAvailable.resourceEvent();
            }
        }

        private boolean showPurchaseButton(MerchantType mtype) {
            return mtype == MerchantType.SOULMART;
        }

        private void createUI() {

            // Shows the merchant's primary currency; only SOULMART gets the purchase button.
            resourceAvailable = new YourResourceView(skin, MerchantHelper.getMerchantPrimaryCurrency(type), showPurchaseButton(type));

            refreshLabel = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 14, "white");

            refreshHeader = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 14, "white");

            refreshButton = Styles.createTextButton(skin, Strings.ACTION_REFRESH, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
            refreshButton.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    tryRefresh();
                }
            });

            // Refresh discount
            int timesRefreshed = RPG.app.getYourUser().getDailyUses(MerchantHelper.getRefreshDailyUseType(type));
            int price = MerchantStats.getRefreshCost(type, timesRefreshed);

            // Only show the sale badge when an event actually changes the refresh price
            if (SpecialEventsHelper.getMerchantRefreshPrice(price, type) != price) {
                Image saleImage = new Image(skin.getDrawable("base/chests/sale"), Scaling.fit);

                Table saleLabelWrap = new Table();
                saleLabelWrap.setFillParent(true);
                saleLabelWrap.add(saleImage).expand().top().left().size(UIHelper.dp(30)).padLeft(UIHelper.dp(-10)).padTop(UIHelper.dp(-5));

                refreshButton.addActor(saleLabelWrap);
            }

            refreshDisabledButton = Styles.createTextButton(skin, Strings.ACTION_REFRESH, Style.Fonts.Klepto_Shadow, 16,
                    ButtonColor.GRAY);
            refreshDisabledButton.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    showInfoNotif(Strings.MERCHANT_REFRESH_TOO_FAST);
                }
            });

            // Both buttons share one cell; act toggles their visibility each frame so exactly one
            // of them shows.
            refreshStack = new Stack();
            refreshStack.add(refreshButton);
            refreshStack.add(refreshDisabledButton);

            // Marks the items dirty so the update call at the end of createUI lays out the cards
            // the first time.
            itemsDirty = true;

            Image icon = new Image(skin.getDrawable(UIHelper.getMerchantIcon(type)), Scaling.fit);
            Table iconContainer = new Table();
            iconContainer.add(icon).size(UIHelper.dp(50)).top().expand().left().padLeft(UIHelper.dp(25));
            headerStack.add(iconContainer);

            Table container = new Table();
            // An empty cell half the screen wide, placed in the header stack.
            container.add().width(UIHelper.pw(50));
            headerStack.add(container);

            Table wrap4 = new Table();
            wrap4.setBackground(new BackgroundDrawable(skin.getRegion("base/textures/timer")));
            wrap4.pad(UIHelper.dp(4));
            wrap4.add(refreshLabel).minWidth(UIHelper.dp(65));

            Table headerContainer = new Table();

            headerContainer.add(refreshHeader);
            headerContainer.add(wrap4).padLeft(UIHelper.dp(4));

            Table headerWrap = new Table();
            headerWrap.padRight(UIHelper.dp(16)).padLeft(UIHelper.dp(16));
            // uniform on the resource view and the refresh stack gives both the same size, keeping
            // the middle timer block centred in the expanding column.
            headerWrap.add(resourceAvailable).uniform();
            headerWrap.add(headerContainer).expandX();
            headerWrap.add(refreshStack).padTop(UIHelper.dp(5)).uniform().right();
            headerWrap.padTop(UIHelper.dp(-5));

            cardTable = new Table();
            cardTable.padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10)).padBottom(UIHelper.dp(10));

            ScrollPane scrollPane = new ScrollPane(cardTable);
            // Horizontal scrolling stays enabled and vertical scrolling is disabled, because the
            // card grid grows sideways.
            scrollPane.setScrollingDisabled(false, true);

            customScrollContent.add(headerWrap).expandX().fillX().padTop(UIHelper.dp(15));
            customScrollContent.row();
            customScrollContent.add(scrollPane).expand().fill().uniformX();

            update();
        }

        @Override
        protected int getTitleSize(int defaultTitleSize) {
            // Ignores the suggested default and always uses size 20.
            return 20;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // The active button shows only when ClientActionHelper reports a refresh is ready and
            // no gem refresh is awaiting the server.
            boolean needRefresh = ClientActionHelper.isRefreshReady(type) && !waitingOnServerRefresh;
            if (refreshButton != null)
                refreshButton.setVisible(needRefresh);
            if (refreshDisabledButton != null)
                refreshDisabledButton.setVisible(!needRefresh);
        }

        private void layoutItems() {
            cardTable.clearChildren();

            int itemCount = 0;
            // First pass only counts the items so the column count is known before any card is
            // added.
            for (IMerchantItem itemOrShards : RPG.app.getYourUser().getMerchantItems(type)) {
                itemCount++;
            }

            // Aims for two rows: 7 items gives ceil(3.5) = 4 columns (rows of 4 and 3), 3 items
            // gives 2 columns, and 0 items still gives 2.
            final int NUM_COL = Math.max(2, (int) Math.ceil(itemCount / 2.0));

            for (final IMerchantItem item : RPG.app.getYourUser().getMerchantItems(type)) {
                final MerchantItemSummaryCard card = new MerchantItemSummaryCard(skin, type, item);
                card.setTouchable(Touchable.enabled);
                // Purchased items stay in the grid but lose the press animation, and clicks on
                // them do nothing.
                if (item.isPurchased()) {
                    card.setPressAnimationEnabled(false);
                }

                card.addListener(new ButtonClickListener() {
                    @Override
                    public void onClicked(InputEvent event) {
                        if (!item.isPurchased()) {
                            RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
                            new MerchantPurchaseWindow(card.getHeroesThatNeedItem(), card.getData(), type,
                                    new MerchantPurchaseWindow.ItemPurchaseListener() {

                                        @Override
                                        public void onItemPurchased(IMerchantItem purchasedItem, int price, int amountPurchased) {
                                            // The animation is switched off only if handlePurchase
                                            // actually sent the purchase.
                                            if (handlePurchase(purchasedItem, price, amountPurchased)) {
                                                card.setPressAnimationEnabled(false);
                                            }
                                        }
                                    }).show();
                        }
                    }
                });

                cardTable.add(card).uniformX().expandX().fillX().minWidth(MerchantScreen.CARD_MIN_WIDTH).minHeight(MerchantScreen.CARD_MIN_HEIGHT).padTop(UIHelper.dp(4))
                        .padBottom(UIHelper.dp(4)).padLeft(UIHelper.dp(2)).padRight(UIHelper.dp(2));

                // The card table is cleared above, so its child count equals the cards added so
                // far, and a new row starts after every NUM_COL cards.
                if (cardTable.getChildren().size % NUM_COL == 0) {
                    cardTable.row();
                }
            }
        }

        public void update() {
            User user = RPG.app.getYourUser();

            if (itemsDirty) {
                layoutItems();
                itemsDirty = false;
            }

            long now = TimeUtil.serverTimeNow();
            long nextRefresh = user.getMerchantAutoRefreshTime(type);

            // A limited-time merchant the user has not permanently unlocked shows a countdown to
            // its expiration. Otherwise, the next refresh is shown as a clock time labelled today
            // or tomorrow.
            boolean isLimited = MerchantHelper.isLimitedTime(type) && !user.isMerchantPermUnlocked(type);
            if (isLimited) {
                refreshHeader.setText(Strings.MERCHANT_WILL_LEAVE);
                // Remaining time is the user's expiration for this merchant minus the current
                // server time, recalculated on every clock tick.
                long time = user.getMerchantExpiration(type) - TimeUtil.serverTimeNow();
                refreshLabel.setText(DisplayStringUtil.convertTime(time));
            } else {
                // Compares the current time and the next refresh by the user's day, picking the
                // today or tomorrow header.
                boolean today = TimeUtil.isSameUserDay(user, now, nextRefresh);
                if (today)
                    refreshHeader.setText(Strings.TRADER_NEXT_REFRESH_TODAY);
                else
                    refreshHeader.setText(Strings.TRADER_NEXT_REFRESH_TOMORROW);

                refreshLabel.setText(TimeUtil.getClientTimeString(user, nextRefresh));
            }

        }

        /**
         * Called when the server reports a refresh; it clears the wait flag so the refresh button
         * can reappear, and marks the items for a rebuild.
         */
        public void updateItems() {
            waitingOnServerRefresh = false;
            itemsDirty = true;
            update();
        }

        /**
         * Handle the server messaging necessary to let the network know the player has purchased an item.
         */
        protected boolean handlePurchase(IMerchantItem item, int price, int amountPurchased) {
            boolean didPurchase = false;

            User user = RPG.app.getYourUser();

            // Affordability is checked against the cost MerchantHelper computes for the item,
            // while the price from the purchase window is what goes to the server.
            int goldCost = MerchantHelper.getItemCost(type, item);
            if (user.checkResourceLevel(item.getCurrency(), goldCost)) {
                if (!item.isPurchased()) {
                    // The index counts earlier entries with the same drop as this item, stopping
                    // at this exact object (compared by reference). For example, with [X, Y, X,
                    // item], where item's drop matches X, the index is 2.
                    int index = 0;
                    for (IMerchantItem i : user.getMerchantItems(type)) {
                        if (i == item) {
                            break;
                        }
                        if (RewardHelper.compareDrops(i.getItem(), item.getItem(), true))
                            index++;
                    }
                    ClientActionHelper.purchaseMerchantItem(type, item.getItem(), index, price, amountPurchased);
                    didPurchase = true;
                    // Cards are rebuilt right away so the new purchased state shows without
                    // waiting for an event.
                    layoutItems();
                }
            } else {
                // If the user cannot afford the item, a prompt opens to get more of the item's
                // currency, and nothing is sent.
                UINavHelper.showGetResourcePrompt(item.getCurrency(), "Merchant",
                        Strings.TRADER_NOT_ENOUGH_TO_PURCHASE.format(DisplayStringUtil.getResourceString(item.getCurrency())));
            }
            return didPurchase;
        }

        public void tryRefresh() {
            User user = RPG.app.getYourUser();
            int refreshesUsed = user.getDailyUses(MerchantHelper.getRefreshDailyUseType(type));
            int price = MerchantStats.getRefreshCost(type, refreshesUsed);
            // The base cost grows with refreshes used today; special events may then adjust it.
            price = SpecialEventsHelper.getMerchantRefreshPrice(price, type);
            ResourceType refreshCurrency = MerchantStats.getRefreshCurrency(type);
            // The prompt to get more currency opens only when all three hold: the currency is
            // short, no refresh items are held, and the free-refresh count is below zero.
            // Otherwise the refresh window opens.
            if (user.checkResourceLevel(refreshCurrency, price) == false && user.getItemAmount(ItemType.SHOP_REFRESH) <= 0
                    && MerchantHelper.getFreeRefreshes(type, RPG.app.getYourUser()) < 0)
                UINavHelper.showGetResourcePrompt(refreshCurrency, "Merchant Refresh",
                        Strings.TRADER_NOT_ENOUGH_TO_REFRESH.format(DisplayStringUtil.getResourceString(refreshCurrency)));
            else {

                new RefreshMerchantWindow(type, new RefreshMerchantListener() {
                    @Override
                    public void doRefresh(MerchantHelper.MerchantRefreshType refreshType, boolean usesGem) {
                        // The wait flag is set only when the refresh request returns true and was
                        // paid with gems; other refreshes leave the button state to act.
                        if (ClientActionHelper.refreshMerchant(type, refreshType, true) && usesGem) {
                            waitingOnServerRefresh = true;
                        }
                    }
                }).show();
            }
        }
    }

}
