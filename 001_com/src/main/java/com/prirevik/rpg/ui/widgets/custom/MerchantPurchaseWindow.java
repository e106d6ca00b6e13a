/*
 * Shows a confirmation window for buying one merchant offer, laid out either for an item or for a
 * rune depending on the reward kind; any other kind leaves the content empty under an empty title.
 * Both layouts compute the merchant-adjusted cost, colour a buy button green or gray from the
 * current user's balance in the offer's currency, and on click pass the offer, cost and amount to
 * the optional listener and then hide the window. The item layout adds quantity and owned counts,
 * an info button for most categories, a soul-stone progress bar toward unlocking or evolving a
 * hero, and a scrollable list of the heroes given by the caller.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.MerchantHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.objects.ClientRune;
import com.prirevik.rpg.game.objects.IMerchantItem;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.ItemInfoWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.runes.RuneSelectedSourceBox;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.RewardIcon;
import com.prirevik.rpg.ui.widgets.WindowStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.List;

public class MerchantPurchaseWindow extends BorderedWindow {

    /**
     * Receives the offer, the cost shown on the buy button and the amount; the window itself
     * changes no balance.
     */
    public interface ItemPurchaseListener {        
        public void onItemPurchased(IMerchantItem item, int cost, int amount);
    }

    private ItemPurchaseListener listener;
    /**
     * Each pair holds a hero type and a flag; in layoutItem true selects the crafting message and
     * false the slot message.
     */
    private List<KeyValuePair<UnitType, Boolean>> heroesThatNeedItem;
    private MerchantType merchantType;
    private IMerchantItem item;

    public MerchantPurchaseWindow(List<KeyValuePair<UnitType, Boolean>> heroesThatNeedItem, IMerchantItem item, MerchantType merchantType, ItemPurchaseListener listener) {
        // getTitle is static because it runs before the superclass constructor returns, when no
        // instance field is set yet.
        super(WindowStyle.SUB_WINDOW, getTitle(item));

        this.heroesThatNeedItem = heroesThatNeedItem;
        this.merchantType = merchantType;
        this.item = item;
        this.listener = listener;
        
        // Items take precedence over runes; a reward that is neither gets no content at all.
        if (RewardHelper.isItem(item.getItem())) {
            layoutItem();
        } else if (RewardHelper.isRune(item.getItem())) {
            layoutRune();
        }
    }

    private static String getTitle(IMerchantItem item) {
        if (RewardHelper.isItem(item.getItem())) {
            return DisplayStringUtil.getItemString(item.getItem().itemType);
        } else if (RewardHelper.isRune(item.getItem())) {
            return Strings.CONFIRM_MERCHANT_PURCHASE.toString();
        } else {
            return "";
        }
    }

    private void layoutRune() {
        // An empty rune list leaves the content empty, so the window shows only its title.
        if(!item.getItem().rune.isEmpty()) {
            final ClientRune convertedRune = ClientNetworkStateConverter.getRune(item.getItem().rune.get(0), null);
            final int cost = MerchantHelper.getItemCost(merchantType, item);
            boolean hasEnoughGold = RPG.app.getYourUser().getResource(item.getCurrency()) >= cost;
    
            final IMerchantItem finalData = item;
            Button buyButton = Styles.createResourceButton(skin, Strings.TRADER_BUY_IT, item.getCurrency(), cost, 14, hasEnoughGold ? ButtonColor.GREEN : ButtonColor.GRAY);
            buyButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    if (listener != null) {
                        // This path reports the reward's raw quantity, while the item path reports
                        // the merchant-adjusted amount.
                        listener.onItemPurchased(finalData, cost, item.getItem().quantity);      
                    }
                    hide();
                }
            });
            
            Stack runeStack = new Stack();
            // A half-transparent black image sits under the rune details as their backdrop.
            runeStack.add(Styles.colorImage(skin, 0f, 0f, 0f, .5f, true));
            runeStack.add(RuneSelectedSourceBox.createContentLeftSide(skin, convertedRune, true, 15, false));
    
            content.add(runeStack).expand().pad(UIHelper.dp(3));
            content.row();
            // Negative bottom padding lets the button reach into the window's lower edge.
            content.add(buyButton).expand().bottom().padTop(UIHelper.dp(7)).padBottom(UIHelper.dp(-5f));
        }
    }

    /**
     * Cost, amount and button colour come from MerchantHelper and the user's balance exactly as in
     * layoutRune; the extra rows follow in a fixed order: optional stone progress, counts, buy
     * button, heroes list.
     */
    private void layoutItem() {
        // Cost
        final int cost = MerchantHelper.getItemCost(merchantType, item);

        // Quantity
        final int quantity = MerchantHelper.getItemAmount(merchantType, item);

        // Player Has Enough Money
        final boolean hasEnoughGold = RPG.app.getYourUser().getResource(item.getCurrency()) >= cost;

        // Feeds the owned count and the numerator of the stone progress text.
        final int ownedAmount = yourUser.getItemAmount(item.getItem().itemType);
        
        final IMerchantItem finalData = item;
        Button buyButton = Styles.createResourceButton(skin, Strings.TRADER_BUY_IT, item.getCurrency(), cost, 18, hasEnoughGold ? ButtonColor.GREEN : ButtonColor.GRAY);
        buyButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                if (listener != null) {
                    listener.onItemPurchased(finalData, cost, quantity);
                }
                hide();
            }
        });

        // The icon and info button are added with addActor as fill-parent tables, so they float in
        // the content's top corners instead of taking table cells.
        RewardIcon icon = new RewardIcon(skin, RewardHelper.getWithQuantity(item.getItem(), quantity));
        Table iconForeground = new Table();
        iconForeground.setFillParent(true);
        iconForeground.add(icon).size(UIHelper.dp(50)).expand().top().left().padTop(0f).padLeft(UIHelper.dp(-5f));
        content.addActor(iconForeground);
        Table infoButton = new Table();
        infoButton.setFillParent(true);
        Button queueInfo = new RPGButton(skin.getDrawable("base/buttons/info"));
        queueInfo.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                new ItemInfoWindow(item.getItem().itemType).show();
            }
        });
        infoButton.add(queueInfo).expand().top().right().size(UIHelper.dp(30)).padTop(UIHelper.dp(5f));
        content.addActor(infoButton);
        // STONE, MISC and TRASH items hide the info button; every other category shows it.
        if (ItemStats.getCategory(item.getItem().itemType).equals(ItemCategory.STONE) || ItemStats.getCategory(item.getItem().itemType).equals(ItemCategory.MISC) || ItemStats.getCategory(item.getItem().itemType).equals(ItemCategory.TRASH)) {
            infoButton.setVisible(false);
        } else {
            infoButton.setVisible(true);
        }
        final Table progressBarTable = new Table();
        final Stack progressBarStack = new Stack();
        // Progress is shown only for soul stones. With no hero yet it tracks unlocking, for
        // example 30 owned of 80 gives a 0.375 bar and a red 30/80; with a hero it tracks the
        // stones needed for the hero's current star count.
        if (ItemStats.getCategory(item.getItem().itemType) == ItemCategory.STONE) {
            final UniversalProgressBar heroStoneProgress = new UniversalProgressBar(skin, "progress_soul_stones");

            Label leftLabel = null;
            final UnitType unitType = ItemStats.getUnitType(item.getItem().itemType);
            final UnitData hero = yourUser.getHero(unitType);
            Table progressText = new Table();
            if (hero == null) {
                final float requiredStones = UnitStats.getUnlockStones(unitType);
                heroStoneProgress.setPercent((float) yourUser.getItemAmount(item.getItem().itemType) / requiredStones);
                leftLabel = Styles.createLabel(Strings.UNTIL_UNLOCK, Style.Fonts.Swanse_Shadow, 14, "white");

                // The owned count is red below the target and green at or above it.
                if (yourUser.getItemAmount(item.getItem().itemType) < (int) requiredStones) {
                    progressText.add(Styles.createLabel(UIHelper.formatNumber(ownedAmount), Style.Fonts.Klepto_Shadow, 16, "red"));
                } else {
                    progressText.add(Styles.createLabel(UIHelper.formatNumber(ownedAmount), Style.Fonts.Klepto_Shadow, 16, "green"));
                }
                progressText.add(Styles.createLabel("/", Style.Fonts.Klepto_Shadow, 16, "white"));
                progressText.add(Styles.createLabel("" + (int) requiredStones, Style.Fonts.Klepto_Shadow, 16, "white"));
                // Negative padding shifts the count text so it sits over the bar instead of beside
                // it.
                progressText.padRight(UIHelper.dp(-75f)).padTop(UIHelper.dp(-2f));
            } else {
                final float requiredStones = UnitStats.getEvolveStones(hero.getStars());
                // An evolve requirement of -1 gives a full bar and a signed green owned count with
                // no target and no left label.
                if (UnitStats.getEvolveStones(hero.getStars()) == -1) {
                    heroStoneProgress.setPercent(1f);
                    progressText.add(Styles.createLabel(UIHelper.formatSignedNumber(ownedAmount), Style.Fonts.Klepto_Shadow, 16, "green"));
                } else {
                    if (ownedAmount < (int) requiredStones) {
                        progressText.add(Styles.createLabel(UIHelper.formatNumber(ownedAmount), Style.Fonts.Klepto_Shadow, 16, "red"));
                    } else {
                        progressText.add(Styles.createLabel(UIHelper.formatNumber(ownedAmount), Style.Fonts.Klepto_Shadow, 16, "green"));
                    }
                    leftLabel = Styles.createLabel(Strings.UNTIL_EVOLVE, Style.Fonts.Klepto_Shadow, 14, "white");
                    heroStoneProgress.setPercent((float) ownedAmount / requiredStones);
                    progressText.add(Styles.createLabel("/", Style.Fonts.Klepto_Shadow, 16, "white"));
                    progressText.add(Styles.createLabel("" + (int) requiredStones, Style.Fonts.Klepto_Shadow, 16, "white"));
                    progressText.padRight(UIHelper.dp(-75f)).padTop(UIHelper.dp(-2f));
                }
            }
            // leftLabel stays null on the -1 path, so no text precedes the shard icon there.
            if (leftLabel != null) {
                progressBarTable.add(leftLabel).padRight(UIHelper.dp(4));
            }

            Image icon2 = new Image(skin.getDrawable("common/common/icon_hero_shard"), Scaling.fit);
            progressBarTable.add(icon2).size(UIHelper.ph(5)).padRight(UIHelper.dp(-8));

            progressBarTable.add(heroStoneProgress).expand().fill().width(UIHelper.dp(100));
            heroStoneProgress.toBack();
            progressBarStack.add(progressBarTable);
            // The count text is stacked over the bar and lifted by 45% of its own height so it
            // straddles the bar's top edge.
            Container<Table> wrap = new Container<Table>(progressText);
            wrap.top().padTop(-progressText.getPrefHeight() * .45f);

            progressBarStack.add(wrap);
        }

        Table countTable = new Table();
        // uniform gives the quantity and owned labels equal cell widths.
        countTable.add(Styles.createLabel(Strings.TRADER_QUANTITY.format(quantity), Style.Fonts.Klepto_Shadow, 16, "white")).uniform().expandX();
        countTable.add(Styles.createLabel(Strings.TRADER_OWNED.format(ownedAmount), Style.Fonts.Klepto_Shadow, 16, "white")).uniform().expandX();

        if (ItemStats.getCategory(item.getItem().itemType) == ItemCategory.STONE) {
            content.add(progressBarStack).padTop(UIHelper.dp(10)).padBottom(UIHelper.dp(12)).height(UIHelper.ph(5));
            content.row();
        }

        content.add(countTable).expand();
        content.row();
        content.add(buyButton).padTop(UIHelper.dp(10)).minWidth(UIHelper.pw(20)).padBottom(UIHelper.dp(-5));
        Table heroesTable = new Table();
        // One row per hero, each with a red dot and a message naming the hero; an empty list
        // leaves the table empty.
        for (KeyValuePair<UnitType, Boolean> requiredHero : heroesThatNeedItem) {
            Image dot = new Image(skin.getDrawable("common/common/icon_red"), Scaling.fit);
            String usesString = Strings.HERO_NEEDS_ITEM_SLOT_FORMAT.format(DisplayStringUtil.getUnitString(requiredHero.getKey()));
            final Label lblNeeds = Styles.createLabel(requiredHero.getValue() ? Strings.HERO_NEEDS_ITEM_CRAFTING_FORMAT.format(DisplayStringUtil.getUnitString(requiredHero.getKey())) : usesString, Style.Fonts.Swanse_Shadow, 14);
            Table subTable = new Table();
            subTable.add(dot).size(UIHelper.dp(15));
            subTable.add(lblNeeds).padLeft(UIHelper.dp(3));
            heroesTable.row();
            heroesTable.add(subTable).expandX();
        }

        ScrollPane heroesScrollPane = new ScrollPane(heroesTable);
        // Only vertical scrolling is allowed, and the pane's height is capped by UIHelper.ph(25)
        // so a long hero list cannot push the window past that size.
        heroesScrollPane.setScrollingDisabled(true, false);

        content.row();
        content.add(heroesScrollPane).maxHeight(UIHelper.ph(25)).padTop(UIHelper.dp(5f));
    }

}
