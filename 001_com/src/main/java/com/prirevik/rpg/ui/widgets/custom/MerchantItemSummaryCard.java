/*
 * Builds a merchant shop card showing an offer's reward icon, title, an optional soul-stone
 * subtitle, a currency icon and the cost, plus a struck-through listed price when the
 * merchant-adjusted cost differs from the item's own cost. The constructor allocates the widgets
 * once in createUI, then setData fills them from an IMerchantItem and a user and rebuilds the
 * inner table through createMainTable, so the card can be refilled later. layout keeps the border
 * and the purchased overlay sized to the main table, and act recolours the cost each frame against
 * the user's balance. animateIn plays a scale pop through the shared tween manager.
 */
package com.prirevik.rpg.ui.widgets.custom;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.logic.MerchantHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.objects.ClientRune;
import com.prirevik.rpg.game.objects.IMerchantItem;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.MerchantScreen;
import com.prirevik.rpg.ui.widgets.BackgroundDrawable;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.ui.widgets.RewardIcon;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.List;

public class MerchantItemSummaryCard extends PressableStack {

    private RPGSkin skin;
    private RewardIcon iconButton;
    private Table mainWrap;
    private Image border, dot;
    private Image costIcon;
    private boolean purchased;
    private Table alreadyPurchasedOverlay;
    private Label itemTitleLabel;
    private Label itemSubTitleLabel;
    private Label costLabel, saleCostLabel;
    private Stack saleStack;
    /**
     * Refreshed by every setData call from HeroHelper; a non-empty list makes the red dot visible,
     * and the getter exposes it to whoever opens a purchase view for this card.
     */
    private List<KeyValuePair<UnitType, Boolean>> heroesThatNeedItem;
    private IMerchantItem data;
    private MerchantType merchantType;
    /**
     * Written by setData before it calls createMainTable, which reads it to choose between the
     * subtitle row and a 3dp spacer row.
     */
    private boolean hasSubTitle;
    /**
     * Merchant-adjusted cost cached by setData so act can compare it with the balance every frame
     * without asking MerchantHelper again.
     */
    private int itemCost;

    public MerchantItemSummaryCard(RPGSkin skin, MerchantType merchantType, IMerchantItem item) {
        this.skin = skin;
        this.data = item;
        this.merchantType = merchantType;
        this.hasSubTitle = false;
        createUI();
        // setData must run after createUI because it writes into the labels, icon, dot and overlay
        // that createUI allocates; it also calls createMainTable a second time, which then takes
        // the refresh path.
        setData(item, RPG.app.getYourUser());
    }

    private void createUI() {
        itemTitleLabel = Styles.createWrappedLabel(" ", Style.Fonts.Klepto_Shadow, 12, "soft_orange", Align.left);
        itemSubTitleLabel = Styles.createWrappedLabel(" ", Style.Fonts.Swanse_Shadow, 12, "white", Align.left);

        costIcon = new Image();
        costIcon.setScaling(Scaling.fit);
        costLabel = Styles.createLabel(" ", Style.Fonts.Swanse_Shadow, 12);
        // Shows the item's own listed cost; the stack layers a crossed-out image over it, and
        // createMainTable adds the stack only when that cost differs from the merchant cost.
        saleCostLabel = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 12);
        saleStack = new Stack();
        saleStack.add(saleCostLabel);
        Table crossedOutWrapper = new Table();
        Image crossedOut = new Image(skin.getDrawable("base/purchasing/crossed_out"));
        // Negative top and bottom padding lets the strike image overhang the label so it does not
        // make the cost row taller.
        crossedOutWrapper.add(crossedOut).width(UIHelper.dp(20)).expandX().padTop(UIHelper.dp(-10f)).padBottom(UIHelper.dp(-10));
        saleStack.add(crossedOutWrapper);

        iconButton = new RewardIcon(skin, null);
        dot = new Image(skin.getDrawable("common/common/icon_red"), Scaling.fit);

        border = new Image(skin.getDrawable("base/borders/border_submenu"));
        // Added to the stack before mainWrap, so it draws behind the content; its bounds are not
        // set by the stack but by layout.
        this.addActor(border);

        createMainTable();
        alreadyPurchasedOverlay = new Table();
        // Built here but attached only by setData when the offer is already purchased.
        alreadyPurchasedOverlay.setBackground(skin.getDrawable("base/buttons/button_alpha60"));
    }

    public void animateIn(float delayTime) {
        // Origin at the centre makes the scale grow from the middle, and killTarget drops tweens
        // still running on this card so repeated calls do not fight. With delayTime 0.2 the scale
        // is 0 at once, grows to 1.1 between 0.2s and 0.35s, then settles to 1 by 0.5s.
        setOrigin(getWidth()*.5f, getHeight()*.5f);
        RPG.app.getTweenManager().killTarget(this);
        setScale(0f);
        // The origin is set again when the delay ends, since the card may have been resized by
        // layout in the meantime.
        Tween originTween = Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                setOrigin(getWidth() * .5f, getHeight() * .5f);
            }
        }).delay(delayTime);
        RPG.app.getTweenManager().add(originTween);

        Tween punchIn = Tween.to(this, ActorAccessor.SCALE, 0.15f).target(1.1f).delay(delayTime);
        RPG.app.getTweenManager().add(punchIn);

        delayTime += 0.15f;
        Tween punchOut = Tween.to(this, ActorAccessor.SCALE, 0.15f).target(1f).delay(delayTime);
        RPG.app.getTweenManager().add(punchOut);
    }

    public void createMainTable() {
        // The first call creates mainWrap and adds it to the stack; later calls only clear and
        // refill it, so the card never holds two copies of the main table.
        boolean needsRefresh = mainWrap != null;

        Table imageTable = new Table();
        imageTable.setBackground(new BackgroundDrawable(skin.getRegion("base/textures/parchment")));

        Table contentTable = new Table();

        contentTable.add().expandY();
        contentTable.row();
        contentTable.add(itemTitleLabel).colspan(3).expandX().fill();
        contentTable.row();
        if (hasSubTitle) {
            itemSubTitleLabel.setWrap(true);
            contentTable.add(itemSubTitleLabel).colspan(3).left();
            contentTable.row();
        } else {
            contentTable.add().height(UIHelper.dp(3)).colspan(3);
            contentTable.row();
        }
        contentTable.add(costIcon).size(costLabel.getPrefHeight());

        // When the listed cost differs from the merchant cost, for example listed 100 and merchant
        // 80, the row reads icon, crossed-out "100", then "80"; otherwise a 2dp spacer takes the
        // sale cell.
        if (data != null && data.getCost() != MerchantHelper.getItemCost(merchantType, data)) {
            saleCostLabel.setText(UIHelper.formatNumber(data.getCost()));
            contentTable.add(saleStack).padRight(UIHelper.dp(3));
        } else {
            contentTable.add().width(UIHelper.dp(2));
        }

        contentTable.add(costLabel).expandX().left();

        contentTable.row();
        contentTable.add().expandY();

        Stack rewardStack = new Stack();
        rewardStack.add(iconButton);

        Table dotWrapper = new Table();
        dotWrapper.setTouchable(Touchable.disabled);
        // Touch is disabled on the wrapper so the dot layer does not swallow presses meant for the
        // card; the negative padding pushes the dot slightly past the icon's corner.
        dotWrapper.add(dot).expand().top().right().size(UIHelper.dp(15)).pad(UIHelper.dp(-2));
        rewardStack.add(dotWrapper);

        // The icon takes the smaller of half the minimum card width and three quarters of the
        // minimum card height, so it fits whichever side is tighter.
        imageTable.add(rewardStack).size(Math.min(MerchantScreen.CARD_MIN_WIDTH * .5f, MerchantScreen.CARD_MIN_HEIGHT * .75f)).padLeft(UIHelper.dp(2)).padRight(UIHelper.dp(4));
        imageTable.add(contentTable).expand().fill().padRight(UIHelper.dp(2));

        if(needsRefresh) {
            mainWrap.clearChildren();
        }
        else {
            mainWrap = new Table();
        }

        mainWrap.add(imageTable).pad(UIHelper.dp(4)).expand().fill().uniformX();

        if(!needsRefresh) {
            this.add(mainWrap);
        }
    }

    @Override
    public void layout() {
        super.layout();
        // Runs after super.layout so mainWrap's bounds are current; the border is raised by
        // mainWrap's vertical padding and shortened by the same amount, and the overlay copies the
        // border's bounds so it dims exactly that area.
        border.setBounds(mainWrap.getX(), mainWrap.getY() + mainWrap.getPadY(), mainWrap.getWidth(), mainWrap.getHeight() - mainWrap.getPadY());
        alreadyPurchasedOverlay.setBounds(border.getX(), border.getY(), border.getWidth(), border.getHeight());

    }

    private String getItemName(ItemType type) {
        // Soul stones are titled with the hero's name instead of an item name.
        switch (ItemStats.getCategory(type)) {
            case STONE:
                return DisplayStringUtil.getUnitString(ItemStats.getUnitType(type));
            default:
                return DisplayStringUtil.getItemString(type);
        }
    }

    public void setData(IMerchantItem item, IUser<?> user) {
        data = item;
        String titleText;
        // The title comes from the reward kind: item, resource, or the first rune of a non-empty
        // rune list; any other case, including an empty rune list, gets an empty title.
        if (RewardHelper.isItem(item.getItem())) {
            titleText = getItemName(data.getItem().itemType);
        } else if (RewardHelper.isResource(item.getItem())) {
            titleText = DisplayStringUtil.getResourceString(data.getItem().resourceType);
        } else if (RewardHelper.isRune(item.getItem()) && !data.getItem().rune.isEmpty()) {
            ClientRune convertedRune = ClientNetworkStateConverter.getRune(data.getItem().rune.get(0), null);
            titleText = DisplayStringUtil.getRuneName(convertedRune);
        } else {
            titleText = "";
        }

        itemTitleLabel.setText(titleText);
        itemSubTitleLabel.setText("");
        // Only STONE items get the subtitle; the flag set here is what the createMainTable call at
        // the end of this method uses to lay out the matching row.
        switch (ItemStats.getCategory(data.getItem().itemType)) {
            case STONE:
                itemSubTitleLabel.setText(Strings.SOUL_STONE);
                hasSubTitle = true;
                break;
            default:
                hasSubTitle = false;
                break;
        }
        int itemAmount = MerchantHelper.getItemAmount(merchantType, data);
        iconButton.setRewardDrop(RewardHelper.getWithQuantity(data.getItem(), itemAmount));
        // The icon is not touchable so presses reach the card itself.
        iconButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        
        costIcon.setDrawable(skin.getDrawable(UIHelper.getResourceIcon(data.getCurrency())));
        
        itemCost = MerchantHelper.getItemCost(merchantType, data);
        // The cost turns soft red when the current user's balance in the offer's currency is below
        // the merchant cost; act repeats the same check each frame so the colour follows balance
        // changes.
        if (RPG.app.getYourUser().getResource(data.getCurrency()) < itemCost) {
            costLabel.setColor(Colors.get("soft_red"));
            costLabel.setText(UIHelper.formatNumber(itemCost));
        } else {
            costLabel.setColor(Colors.get("white"));
            costLabel.setText(UIHelper.formatNumber(itemCost));
        }
        
        purchased = data.isPurchased();
        // Purchased cards ignore touches and get the dimming overlay on top; for unpurchased cards
        // remove detaches the overlay, which does nothing if it was never added.
        setTouchable(purchased ? com.badlogic.gdx.scenes.scene2d.Touchable.disabled : com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        if (purchased) {
            this.addActor(alreadyPurchasedOverlay);
        } else {
            alreadyPurchasedOverlay.remove();
        }
        
        heroesThatNeedItem = HeroHelper.findHeroThatNeedsItem(user, data.getItem().itemType, RPG.app.getActiveContentUpdate());
        dot.setVisible(heroesThatNeedItem.size() > 0);
        // Rebuilt last so the layout sees the new hasSubTitle and the new cost comparison.
        createMainTable();
    }

    public IMerchantItem getData() {
        return this.data;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public List<KeyValuePair<UnitType, Boolean>> getHeroesThatNeedItem() {
        return heroesThatNeedItem;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        
        // Guards against act running before data or the labels exist.
        if (data != null && costLabel != null) {
            if (RPG.app.getYourUser().getResource(data.getCurrency()) < itemCost) {
                costLabel.setColor(Colors.get("soft_red"));
            } else {
                costLabel.setColor(Colors.get("white"));
            }
        }
    }

}
