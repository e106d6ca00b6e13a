/*
 * Builds the in-game store screen, which shows either a horizontal strip of diamond package cards
 * or a strip of monthly deal cards, depending on the constructor flag. createUI assembles the
 * header, the scrolling card strip and a VIP footer. getCards or getMonthlyCards turn the game's
 * product list into card widgets, and updateFromNetwork rebuilds them through refreshCards and
 * refreshInfo when product or resync messages arrive. Card clicks end in the static doPurchase,
 * which checks the unlock, a five-second gap, the store state and in-progress purchases before
 * starting a purchase. The footer builder is static so other screens can reuse it, and the nested
 * card classes read screen state through PurchasingScreen.this.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.grunt.network.GruntException;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ScreenManager;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.objects.UserProperty;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.IAPProduct;
import com.prirevik.rpg.network.messages.IAPProducts;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.ResyncData;
import com.prirevik.rpg.network.messages.SaleBadgeType;
import com.prirevik.rpg.purchasing.IPurchasing;
import com.prirevik.rpg.ui.AbstractCard;
import com.prirevik.rpg.ui.AbstractClickableCard;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundDrawable;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.BaseScreenHeader;
import com.prirevik.rpg.ui.widgets.FractionResourceMeter;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.RPGTableButton;
import com.prirevik.rpg.ui.widgets.YourResourceView;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The screen keeps the footer meter and VIP label that it finds by name after each footer build,
 * so refreshInfo can update them without searching the footer again.
 */
public class PurchasingScreen extends BaseMenuScreen {

    /**
     * Count of remaining monthly deal days at or below which MonthlyPurchasingCard lets the deal
     * be bought again. With 3, a count of 4 keeps that card disabled and a count of 3 enables it.
     */
    public static final int MONTHLY_CARD_RENEW_PERIOD = 3;
    /**
     * Duration handed to showInfoNotif for the purchase-locked message, both in doPurchase and in
     * tryPushScreen.
     */
    private static float PURCHASEDISABLE_DIALOG_TEXTVIEWTIME = 2.0f;

    /**
     * Static, so the five-second gap in doPurchase holds across every screen instance and every
     * caller of doPurchase; the initial 0 lets the first call through.
     */
    private static long lastPurchaseStartTime = 0;

    /**
     * footer holds the VIP row; scrollContent is the single row of wrapped cards shown inside
     * contentScroll.
     */
    private Table footer, scrollContent;
    private ScrollPane contentScroll;
    private com.badlogic.gdx.scenes.scene2d.ui.Label headerLabel;
    /**
     * Both stay null when the footer was built in its no-VIP branch, and refreshInfo uses that
     * null to decide whether there is anything to update.
     */
    private FractionResourceMeter ticketMeter;
    private Label vipLevelLabel;
    /**
     * Created in createUI; the diamond change listener checks it for null because an event can
     * arrive before the UI exists.
     */
    private YourResourceView diamondResourceView;

    /**
     * doPurchase sends this as the ENTRY_POINT extra and hands it to startPurchase for every
     * purchase started from this screen's cards.
     */
    private String entryPoint;
    /**
     * True shows the diamond package cards; false shows the monthly deal cards and changes the
     * header title. refreshCards reads it again on every rebuild.
     */
    private boolean isDiamondPackagesScreen;

    /**
     * Widgets are built later in createUI, not here, so the listener registered below has to cope
     * with them not existing yet.
     */
    public PurchasingScreen(String entryPoint, boolean isDiamondPackagesScreen) {
        super("PurchasingScreen");
        this.entryPoint = entryPoint;
        this.isDiamondPackagesScreen = isDiamondPackagesScreen;
        
        // Registers the diamond purchase sound as an asset this screen needs.
        requireAsset(Sounds.purchase_diamonds.getAsset(), Sound.class);

        // Only diamond changes refresh the header resource view; changes to any other user
        // property are ignored by this listener.
        this.addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
           
            @Override
            public void onEvent(final UserChangeEvent event) {
                if (event.getProperty() == UserProperty.DIAMONDS) {
                    if (diamondResourceView != null) {
                        diamondResourceView.resourceEvent();
                    }
                }
            }
            
        });
        
        // A GruntException from setting up the purchasing listeners is reported silently and
        // construction continues, so the screen still opens without them.
        try {
            RPG.app.getPurchasing().setupGruntListeners();
        } catch (GruntException e) {
            RPG.app.getNativeAccess().handleSilentException(e);
        }
    }
    
    @Override
    public void createUI() {
        super.createUI();

        // The info button opens the how-to-play deck for purchasing, anchored to the button
        // itself.
        Button infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
        infoButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                HowToPlayWindow window = new HowToPlayWindow(HowToPlayDeckType.IAP_PURCHASING, infoButton);
                window.show();
            }
        });
        UIHelper.addInfoButtonGlow(infoButton, BaseTitleScreen.INFO_BUTTON_SIZE, HowToPlayDeckType.IAP_PURCHASING);

        // Created before the header is assembled, so the resource bar and the change listener from
        // the constructor refer to the same view.
        diamondResourceView = new YourResourceView(skin, ResourceType.DIAMONDS, false);

        headerLabel = Styles.createLabel(getTitleText(), Style.Fonts.Klepto_Shadow, 30, "white");
        Table titleBar = new Table();
        titleBar.setBackground(skin.getDrawable("base/textures/hud_texture"));
        titleBar.add(headerLabel);
        titleBar.add(infoButton).size(UIHelper.dp(30f)).padLeft(UIHelper.dp(3f));

        Table resourceBar = new Table();
        resourceBar.add(diamondResourceView).expandX().right().width(UIHelper.pw(16f)).padRight(BaseScreenHeader.MENU_WIDTH);

        // The stack draws the resource bar over the title bar, so the diamond view sits at the
        // right end of the same strip as the title, padded clear of the menu by MENU_WIDTH.
        Stack headerStack = new Stack();
        headerStack.add(titleBar);
        headerStack.add(resourceBar);

        this.header.getContentArea().setActor(headerStack);

        this.footer = new Table();
        this.footer.setBackground(this.getFooterBackground());
        this.footer.defaults().pad(UIHelper.dp(4));

        this.scrollContent = new Table();
        // Every card cell gets the same width from getCardWidth and fills the full height;
        // uniformX keeps all columns equally wide.
        this.scrollContent.defaults().uniformX().expandY().fillY().width(this.getCardWidth()).padLeft(UIHelper.dp(10.0f)).padRight(UIHelper.dp(10.0f));

        this.contentScroll = new ScrollPane(this.scrollContent);
        // Only horizontal scrolling is allowed: the second argument disables the Y axis, which
        // matches the single row of cards built by addCards and addMonthlyCards.
        this.contentScroll.setScrollingDisabled(false, true);
        // A horizontal drag of at least 2 units cancels touch focus for every other listener, such
        // as a card button under the finger, so a swipe across the strip is not also taken as a
        // click. The pane's own first listener keeps focus so the scroll itself continues.
        this.contentScroll.addListener(new ActorGestureListener() {
            
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {   
                if (Math.abs(deltaX) >= 2) {
                    RPG.app.getStage().cancelTouchFocusExcept(contentScroll.getListeners().first(), contentScroll);
                }
            }
            
        });
        // enableVerticallyScrollingCards returns false, so the pane always cancels child touch
        // focus once it starts scrolling.
        this.contentScroll.setCancelTouchFocus(!this.enableVerticallyScrollingCards());

        // Only the monthly variant replaces the title; the diamond variant keeps the text from
        // getTitleText.
        if (isDiamondPackagesScreen) {
        	addCards();
		} else {
			addMonthlyCards();
			headerLabel.setText(Strings.PURCHASING_MONTHLY_DIAMONDS_MONTHLY_DEALS);
		}

        this.content.add(this.contentScroll).expand().fill();
        this.content.row();
        // The footer takes a fixed share of the screen height, ph(13), below the card strip.
        this.content.add(this.footer).expandX().fillX().height(UIHelper.ph(13));

        // Called with forVipBenefitsScreen false, so a user at VIP level 0 or below gets the blurb
        // footer, which has no meter.
        createFooter(skin, footer, false);

        // These lookups by name return null when the blurb branch ran, because only the meter
        // branch names its actors.
        ticketMeter = (FractionResourceMeter) footer.findActor(UIComponentName.TICKETS_METER.name());
        vipLevelLabel = (Label) footer.findActor(UIComponentName.VIP_LEVEL_LABEL.name());
        
        // First fill of the meter: no animation, and no footer rebuild since the footer was just
        // made.
        this.refreshInfo(false, false);
    }

    /**
     * Fills the given footer in one of two layouts. At VIP level 0 or below, unless
     * forVipBenefitsScreen is true, it shows a ticket icon, a wrapped blurb and a button to the
     * benefits screen. Otherwise it shows the VIP level and a ticket meter, both named with
     * UIComponentName so callers can find them with findActor. The meter gets only its name and
     * resource name here; its values come from callers such as refreshInfo.
     */
    public static void createFooter(RPGSkin skin, Table footer, boolean forVipBenefitsScreen) {
        if (RPG.app.getYourUser().getVIPLevel() <= 0 && !forVipBenefitsScreen) {
                Image icon = new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.VIP_TICKETS)),
                    Scaling.fit);

            com.badlogic.gdx.scenes.scene2d.ui.Label blurb = Styles.createLabel(Strings.VIP_FOOTER_TEXT, Style.Fonts.Klepto_Shadow, 18, "soft_orange");
            blurb.setWrap(true);

            DFTextButton button = Styles.createTextButton(skin, Strings.SEE_BENEFITS,
                Style.Fonts.Klepto_Shadow, 16, ButtonColor.ORANGE);
            button.addListener(new ButtonClickListener() {
                @Override
                public final void onClicked(InputEvent event) {
                    RPG.app.getScreenManager().pushScreen(new VIPBenefitsScreen());
                }
            });

            footer.add(icon).padTop(UIHelper.dp(0.0f)).padRight(UIHelper.dp(-25f))
                .size(UIHelper.ph(10f)).expandX();

            // The blurb takes the full width minus the icon's width, a dp(20) gap and the pw(20)
            // button width.
            footer.add(blurb).width(UIHelper.pw(100) - (icon.getWidth() + (UIHelper.dp(20.0f) + UIHelper.pw(20)))).expandX();

            footer.add(button).width(UIHelper.pw(20)).padLeft(UIHelper.dp(-10.0f)).expandX();
        } else {
            FractionResourceMeter ticketMeter = new FractionResourceMeter(Styles.getVIPTicketMeterStyle(skin),
                Colors.get("orange"));
            ticketMeter.setName(UIComponentName.TICKETS_METER.name());
            ticketMeter.setResourceName(Strings.RESOURCE_VIP_TICKETS.toString());

            // The stack layers a black-tinted popup background behind the meter table.
            Stack vipStack = new Stack();

            Table meterTable = new Table();

            Image background = new Image(skin.getDrawable("common/common/popup_bg"));
            background.setColor(Style.color.black());
            vipStack.add(background);

            meterTable.add(ticketMeter).size(UIHelper.pw(30f), UIHelper.dp(20));

            // Starts with the current level; refreshInfo sets the text again on each refresh.
            Label vipLevelLabel = Styles.createLabel(UIHelper.formatNumber(RPG.app.getYourUser().getVIPLevel()),
                Style.Fonts.Klepto_Shadow, 32, "vip");
            vipLevelLabel.setName(UIComponentName.VIP_LEVEL_LABEL.name());
            vipLevelLabel.setAlignment(Align.center);
            vipLevelLabel.setColor(Colors.get("vip"));

            vipStack.add(meterTable);

            footer.add(new Image(skin.getDrawable("base/resources/vip_level"), Scaling.fit))
                .height(UIHelper.dp(25.0f)).width(UIHelper.dp(30.0f)).padLeft(UIHelper.dp(30.0f)).right();
            footer.add(Styles.createLabel(Strings.LEVEL, Style.Fonts.Klepto_Shadow, 18));
            footer.add(vipLevelLabel).padLeft(UIHelper.dp(-3f));
            // The stack is sized dp(4) beyond the meter table's preferred size in each direction,
            // so the black background shows as a frame around the meter.
            footer.add(vipStack).size(meterTable.getPrefWidth() + UIHelper.dp(4), meterTable.getPrefHeight() + UIHelper.dp(4)).padLeft(UIHelper.dp(10f)).expandX();

            // On the benefits screen the button leads here, to the diamond packages; everywhere
            // else it opens the benefits screen.
            DFTextButton button = Styles.createTextButton(skin, forVipBenefitsScreen ? Strings.GET_DIAMONDS : Strings.SEE_BENEFITS,
                Style.Fonts.Klepto_Shadow, 16, ButtonColor.ORANGE);
            button.addListener(new ButtonClickListener() {
                @Override
                public final void onClicked(InputEvent event) {
                    ScreenManager screenManager = RPG.app.getScreenManager();
                    if (forVipBenefitsScreen) {
                        // tryPushScreen checks the purchase unlock, so a locked user gets the
                        // locked notice instead of this screen.
                        new PurchasingScreen("VIPScreen", true).tryPushScreen();
                    } else {
                        screenManager.pushScreen(new VIPBenefitsScreen());
                    }
                }
            });
            footer.add(button).padRight(UIHelper.dp(20)).width(UIHelper.pw(20));
        }
    }

    @Override
    public boolean enableResourcePurchasing(ResourceType type) {
        return type != ResourceType.DIAMONDS;
    }

    /**
     * Updates the footer meter and VIP label from the current user. When the meter is missing and
     * recreateFooter is true, the footer is cleared and rebuilt and the lookups are repeated. Both
     * flags are then turned off, so the loop can go round at most one more time. Example: a user
     * still at VIP level 0 gets the blurb footer again, the meter stays null, and the second pass
     * sees recreateFooter false and returns without updating anything.
     */
    private void refreshInfo(boolean animateTicket, boolean recreateFooter) {
        while (ticketMeter == null) {
            if (recreateFooter && footer != null) {
                footer.clear();
                createFooter(skin, footer, false);

                ticketMeter = (FractionResourceMeter) footer.findActor(UIComponentName.TICKETS_METER.name());
                vipLevelLabel = (Label) footer.findActor(UIComponentName.VIP_LEVEL_LABEL.name());

                recreateFooter = false;
                // The meter has just been created, so no animation is played from its starting
                // value.
                animateTicket = false;
            } else {
                return;
            }
        }

        // At the top VIP level there is no next threshold, so the meter is only flagged as full
        // and its values are left as they are.
        if (this.game.getYourUser().getVIPLevel() >= VIPStats.getMaxLevel()) {
            ticketMeter.setIsAtMax(true);
        } else {
            // The maximum is whatever getVIPTicketsInNextLevel returns for the current level; the
            // current value is the user's ticket count, animated only when the caller asks for it.
            ticketMeter.setMaxValue(VIPStats.getVIPTicketsInNextLevel(this.game.getYourUser().getVIPLevel()));
            ticketMeter.setCurrentValue(this.game.getYourUser().getResource(ResourceType.VIP_TICKETS), animateTicket);
        }

        // Refreshes the level number even when the meter branch above did not change anything.
        vipLevelLabel.setText(UIHelper.formatNumber(this.game.getYourUser().getVIPLevel()));
    }

    /**
     * One width is used both in the scroll table defaults and for each wrapped card cell in
     * addCards and addMonthlyCards.
     */
    protected float getCardWidth() {
        return UIHelper.pw(32);
    }

    public CharSequence getTitleText() {
        return Strings.TITLE_PURCHASING_SCREEN;
    }

    public Drawable getFooterBackground() {
        return skin.getDrawable("base/textures/hud_texture");
    }

    /**
     * Builds the diamond package cards in display order: at most one monthly deal card first, then
     * each non-daily product that survives the duplicate check, then the offerwall card when an
     * offerwall exists. A BETA build returns an empty list. While the game waits on an IAP update,
     * the product list is not read and only the offerwall card can be added.
     */
    public Iterable<AbstractCard<?>> getCards() {
        List<AbstractCard<?>> cards = new ArrayList<AbstractCard<?>>();

        if (BuildOptions.BUILD_TYPE != BuildType.BETA) {
            // One listener is shared by the monthly card and every package card. A product ID
            // containing "daily" opens a new monthly deals screen instead of buying; any other ID
            // goes straight to doPurchase with a fresh random transaction ID.
            AbstractClickableCard.CardListener MONTHLY_CARDR = new AbstractClickableCard.CardListener<IAPProduct>() {
                @Override
                public void onClick(AbstractClickableCard<?> card, IAPProduct data) {
                	if (data.productID.contains("daily")) {
                        RPG.app.getScreenManager().pushScreen(new PurchasingScreen("PurchasingScreen", false));
                		
	                } else {
	                	doPurchase(entryPoint, data.productID, UUID.randomUUID().toString());
	                }
                }
            };
            if (!game.isWaitingOnIAPUpdate()) {
            	IAPProduct monthlyProud = null;
	            // Only the first "daily" product in list order becomes the monthly card; later
	            // daily products are skipped here, and the next loop leaves all of them out of the
	            // package cards.
	            for (IAPProduct iapProduct : this.game.getIAPProducts().products) {
	            	if (iapProduct.productID.contains("daily")) {
	            		if (monthlyProud != null) {
	            			continue;
	            		} else {
	            			monthlyProud = iapProduct;
	            		}
	            	}
	            }
	            if (monthlyProud != null) {
	                PurchasingCard monthlyCard = new MonthlyPurchasingCard(this.skin, monthlyProud);
	                monthlyCard.setCardListener(MONTHLY_CARDR);
	                cards.add(monthlyCard);
	            }
	            
	            for (IAPProduct iapProduct : this.game.getIAPProducts().products) {
            	// Daily products appear only through the monthly card built above.
            	if (iapProduct.productID.contains("daily")) continue; 
                PurchasingCard card = new PurchasingCard(this.skin, iapProduct);
                card.setCardListener(MONTHLY_CARDR);
                
                // don't add two packages that contain the same keyword. 
                boolean doNotAddPackage = false;
                // isInternatione keeps the suffix of the last prefixed product seen in the inner
                // loop. A product ID without the "com.prirevik.rpg." prefix is therefore compared
                // using the previous product's suffix, or "-" if none has been seen yet.
                String isInternatione = "-";
                // "+" is the key for an ID without the prefix, so such a product is dropped only
                // if some other product's tracked suffix contains a "+".
                String iapKeyName = "+";
                if (iapProduct.productID.contains("com.prirevik.rpg.")) {
                    // split treats its argument as a regular expression, so each dot in the prefix
                    // matches any character; element 1 is the text after the first match.
                    iapKeyName = iapProduct.productID.split("com.prirevik.rpg.")[1];
                } 
                
                // loops through all IAPs and searches for duplicates if the IAPs match it will not add it to the card list.
                for (IAPProduct iap : this.game.getIAPProducts().products) {
                	if (iap.productID.contains("com.prirevik.rpg.")) {
                		isInternatione = iap.productID.split("com.prirevik.rpg.")[1];
                	}
                	
                	// Example: with suffixes "gems1" and "gems10", the "gems1" product is dropped
                	// because "gems10" contains "gems1" and the IDs differ, while "gems10" is kept
                	// because "gems1" does not contain "gems10". The equality test skips the
                	// current product's own entry.
                	if (isInternatione.contains(iapKeyName) && !iap.productID.equals(iapProduct.productID) ) {
                		doNotAddPackage = true;
                	}
                }

                if (!doNotAddPackage) {
                	cards.add(card);
                }
                }
            }

            // The offerwall card is added whenever an offerwall object exists, even while an IAP
            // update is pending; its click only opens the offerwall.
            if (RPG.app.getTapjoyOfferwall() != null) {
                FreeOfferCard freeOfferCard = new FreeOfferCard(this.skin);
                freeOfferCard.setCardListener(new AbstractClickableCard.CardListener<IAPProduct>() {
                    @Override
                    public void onClick(AbstractClickableCard<?> card, IAPProduct data) {
                        RPG.app.getTapjoyOfferwall().displayOfferwall();
                    }
                });
                cards.add(freeOfferCard);
            }
        }
        return cards;
    }

    /**
     * Builds one SingleMonthlyCard for each product whose ID contains "daily", in product list
     * order. A BETA build or a pending IAP update gives an empty list.
     */
    public Iterable<AbstractCard<?>> getMonthlyCards() {
        List<AbstractCard<?>> cards = new ArrayList<AbstractCard<?>>();

        if (BuildOptions.BUILD_TYPE != BuildType.BETA) {
            AbstractClickableCard.CardListener cardListener = new AbstractClickableCard.CardListener<IAPProduct>() {
                @Override
                public void onClick(AbstractClickableCard<?> card, IAPProduct data) {
                    // The monthly screen closes itself only when doPurchase reports that the
                    // purchase launched; any refusal or error leaves it open.
                    if (doPurchase(entryPoint, data.productID, UUID.randomUUID().toString())) {
                        ScreenManager screenManager = RPG.app.getScreenManager();
                        screenManager.popScreen();
                    }
                }
            };
            if (!game.isWaitingOnIAPUpdate()) {
	            for (IAPProduct iapProduct : this.game.getIAPProducts().products) {
                	if (iapProduct.productID.contains("daily")) {
                		PurchasingCard card = new SingleMonthlyCard(this.skin, iapProduct);
                		card.setCardListener(cardListener);
                		cards.add(card);
                	}
                }
            }
        }
        
        return cards;
    }

    /**
     * Starts a store purchase and returns true only when the store reports a successful launch.
     * The checks run in order: purchase unlock, five seconds since the previous attempt, a current
     * screen, a purchasing service, its setup, and no purchase of the same product already in
     * progress. Most refusals show a notification on the current screen. The gap check, a missing
     * screen or service, an unavailable SKU and unlisted error states return false without a
     * message.
     */
    public static boolean doPurchase(String entryPoint, String productID, String id) {
        if (!Unlockables.isUnlocked(Unlockable.PURCHASE, RPG.app.getYourUser())) {
            RPG.app.getScreenManager().getScreen()
                .showInfoNotif(Strings.PURCHASEDISABLE_DIALOG_TEXT, PURCHASEDISABLE_DIALOG_TEXTVIEWTIME);
            return false;
        } else {

            // prevent purchases too close together
            if (System.currentTimeMillis() - lastPurchaseStartTime < TimeUnit.SECONDS.toMillis(5)) {
                return false;
            }

            com.badlogic.gdx.Gdx.app.log("PurchasingScreen", "doPurchase");
            // The time is recorded before the remaining checks, so an attempt refused by a later
            // check still holds off the next attempt for five seconds.
            lastPurchaseStartTime = System.currentTimeMillis();

            // The extras carry the entry point, transaction ID and product ID into the
            // VIEW_TREASURE action. It is called before any store check, so it is reached even
            // when the purchase is refused further down.
            Map<ActionExtraType, String> extras = new HashMap<ActionExtraType, String>();
            extras.put(ActionExtraType.ENTRY_POINT, entryPoint);
            extras.put(ActionExtraType.ID, id);
            extras.put(ActionExtraType.PRODUCT_ID, productID);

            ActionHelper.doAction(CommandType.VIEW_TREASURE, null, null, RPG.app.getYourUser(), extras, null);

            BaseScreen screen = RPG.app.getScreenManager().getScreen();
            if (screen == null) {
                return false;
            }

            IPurchasing purchasing = RPG.app.getPurchasing();
            if (purchasing == null) {
                return false;
            }

            // The message depends on the platform: iOS gets the generic not-set-up text, and every
            // other platform gets the connect-to-purchase text.
            if (!purchasing.isSetup()) {
                if (com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS) {
                    screen.showErrorNotif(Strings.PURCHASING_NOT_SETUP);
                } else {
                    screen.showErrorNotif(Strings.CONNECT_GOOGLE_PLAY_TO_PURCHASE);
                }
                return false;
            }

            Set<String> inProcessPurchases = purchasing.getInProcessPurchases();
            // A null set skips the in-progress check and lets the purchase go ahead.
            if (inProcessPurchases != null) {
                if (inProcessPurchases.contains(productID)) {
                    screen.showErrorNotif(Strings.IAP_ERROR_PURCHASE_IN_PROGRESS);
                    return false;
                }
            }

            // The starting notice is shown before the store call, so it appears even when the
            // launch then fails.
            screen.showInfoNotif(Strings.STARTING_PURCHASE);
            IPurchasing.PurchaseErrorState launchPurchaseState = purchasing.startPurchase(productID, entryPoint, id);
            switch (launchPurchaseState) {
                case IAP_LAUNCH_PURCHASE_SUCCESS:
                	if (productID.contains("daily")) {
                		// The day count is the text after the first underscore of the product ID;
                		// for example "daily_30" gives 30. It is stored as the MONTHLY_PURCHASE
                		// count, which MonthlyPurchasingCard shows in its title. parseInt throws
                		// NumberFormatException if that text is not a plain integer.
                		int days =  Integer.parseInt(productID.substring(productID.indexOf("_") + 1));
                		RPG.app.getYourUser().setCount(UserFlag.MONTHLY_PURCHASE, days);
                	}
                    return true;
                case IOS_PURCHASING_COULD_NOT_FIND_PRODUCT:
                    screen.showInfoNotif(Strings.APPLE_COULD_NOT_FIND_PRODUCT);
                    return false;
                // An unavailable SKU returns false with no notification.
                case AMAZON_SKU_UNAVAILABLE:
                    return false;
                case IOS_ITUNES_ACCOUNT_CAN_NOT_PURCHASE:
                    screen.showInfoNotif(Strings.APPLE_USER_CAN_NOT_PURCHASE);
                    return false;
                case IOS_PURCHASING_NEED_UPGRADE:
                    screen.showInfoNotif(Strings.IOS_PURCHASING_UPGRADE);
                    return false;
                case IAP_ERROR_SERVICE_DOWN:
                    screen.showErrorNotif(Strings.IAP_ERROR_SERVICE_DOWN);
                    return false;
                default:
                    return false;
            }
        }

    }

    /**
     * A product list update rebuilds the cards, animates the ticket meter, and is reported as
     * handled without reaching the base class. A resync rebuilds both without animation and still
     * passes the message to the base class; any other message goes only to the base class.
     */
    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        if (message instanceof IAPProducts) {
            refreshCards();
            refreshInfo(true, true);
        } else {
            if (message instanceof ResyncData) {
                refreshCards();
                refreshInfo(false, true);
            }
            return super.updateFromNetwork(message);
        }
        return true;
    }

    @Override
    protected void createBackground() {
        // A faint combat backdrop: a full-size fill image with alpha 0.2, added to rootStack.
        Image background = new Image(UIHelper.getCombatBackground(skin, EnvironmentType.CH1_COMBAT_2), Scaling.fill);
        background.setFillParent(true);
        background.getColor().a = 0.2f;
        rootStack.add(background);
    }

    /**
     * Card for one diamond package product. Its constructor builds the pricing body with createUI
     * and then overlays the sale badge. Because both calls are made in this constructor, a
     * subclass's overridden createUI runs from here, before that subclass's own constructor body.
     */
    class PurchasingCard extends AbstractClickableCard<IAPProduct> {

        public PurchasingCard(RPGSkin skin, IAPProduct iapProduct) {
            super(skin, iapProduct);
            
            this.titleLabel.setAlignment(Align.center);
            
            createUI();
            // The badge is added after createUI, so its wrapper goes into cardContentStack after
            // cardContent and is drawn on top of it.
            addSaleTreatment();
        }
        
        @Override
        protected void createAbstractCardUI() {
            // Create the button
            this.card = new RPGTableButton(getCardBackground());
            // The card is a table button whose table holds a title row above a content stack; the
            // content stack lets badges overlay the body.
            this.card.getTable().pad(UIHelper.dp(8));

            // Create title area
            this.titleTable = new Table();

            this.titleLabel = new Label(this.getTitle(), this.getTitleStyle(), RPG.app.getUICommon());
            this.titleLabel.setWrap(true);
            this.titleTable.add(this.titleLabel).expandX().fillX().padLeft(UIHelper.dp(5f)).padRight(UIHelper.dp(5f));

            this.cardContent = new Table();
            this.cardContentStack = new Stack();
            this.cardContentStack.add(this.cardContent);

            // Add everything to what will be a button table
            this.card.getTable().add(this.titleTable).expandX().fillX().padTop(UIHelper.dp(5)).padLeft(UIHelper.dp(-10f))
                .padRight(UIHelper.dp(-10f));
            this.card.getTable().row();
            this.card.getTable().add(this.cardContentStack).expand().fill();

            Table wrapper = new Table();
            wrapper.add(this.card).expand().fill();

            this.add(wrapper);

            // The card looks the same when disabled or pressed
            this.card.getStyle().disabled = this.card.getStyle().up;
            this.card.getStyle().down = this.card.getStyle().up;
            // A card that is not clickable is disabled, and because disabled uses the up drawable
            // it looks the same as an enabled card.
            if (!this.isClickable()) {
                this.card.setDisabled(true);
            }
        }
        
        /**
         * Chooses the badge text by type. For SALE, bonus diamonds take priority, so a product
         * with both bonus diamonds and bonus tickets shows only the diamond bonus. bonusDiamonds
         * is unboxed in the comparison, so it must not be null.
         */
        private CharSequence getSaleText() {
        	// Compute text based on badge type and data
            switch (this.data.saleBadgeType) {
                case BEST_VALUE:
                    return Strings.SALE_BEST_VALUE;
                case MOST_POPULAR:
                    return Strings.SALE_MOST_POPULAR;
                case ONE_TIME_OFFER:
                    return Strings.SALE_ONE_TIME_OFFER;
                case SALE: {
                    // Sales can give diamonds or vip tickets, we differentiate here
                    if (this.data.bonusDiamonds > 0) {
                        return Strings.SALE_BONUS_DIAMONDS.format(this.data.bonusDiamonds);
                    } else {
                        return Strings.SALE_BONUS_VIP.format(this.data.bonusVIPTickets);
                    }
                }
                case NONE:
                default:
                	// NONE and unlisted types give an empty string; addSaleTreatment adds no badge
                	// for NONE.
                	return "";
            }
        }
        
        protected void addSaleTreatment() {
            if (this.data.saleBadgeType != SaleBadgeType.NONE) {
                // Add the sale badge art and label with appropriate text
                Stack badgeTable = new Stack();
                
                Image badgeTexture = new Image(this.skin.getDrawable(this.getBadgeImage()), Scaling.fill);
                com.badlogic.gdx.scenes.scene2d.ui.Label saleLabel = Styles.createLabel(this.getSaleText(), Style.Fonts.Swanse_Shadow, 12);
                // Markup is enabled on the font's shared data, which affects every label drawn
                // with that same BitmapFont.
                saleLabel.getStyle().font.getData().markupEnabled = true;
                saleLabel.setWrap(true);
                saleLabel.setAlignment(Align.center);
                
                Table alignmentTable = new Table();
                alignmentTable.add(saleLabel).width(UIHelper.dp(50));
                
                badgeTable.add(badgeTexture);
                badgeTable.add(alignmentTable);
                
                Table wrapper = new Table();
                // The badge sits at the top right of the content, raised dp(10) above its top
                // edge.
                wrapper.add(badgeTable).size(UIHelper.dp(50)).expand().right().top().padRight(UIHelper.dp(5)).padTop(UIHelper.dp(-10));

                // Rotation is drawn only when transform is enabled on the group, so both calls are
                // needed for the tilt.
                badgeTable.rotateBy(-5f);
                badgeTable.setTransform(true);
                this.cardContentStack.add(wrapper);
            }
        }
        
        /**
         * SALE, NONE and unlisted types share the discount art; addSaleTreatment never asks for
         * NONE.
         */
        private String getBadgeImage() {
        	// Compute based on sale badge type
            switch (this.data.saleBadgeType) {
                case BEST_VALUE:
                    return "base/purchasing/best_value";
                case MOST_POPULAR:
                    return "base/purchasing/most_popular";
                case ONE_TIME_OFFER:
                    return "base/purchasing/one_time_offer";
                case NONE:
                case SALE:
                default:
                    return "base/purchasing/discount";
            }
        }

        /**
         * Builds the package body: offer art at the top, a two-row pricing table, then the price
         * button. The pricing table has five columns. The first row holds the red totals, placed
         * by empty cells above the numbers they replace. The second row holds the diamond icon,
         * base diamonds, "+", the ticket icon and base tickets.
         */
        protected void createUI() {
            float offset = 0;
            Table pricingInfo = new Table();

            String quantityFormat = UIHelper.formatNumber(this.data.baseDiamonds.intValue());
            String bonus = "";

            com.badlogic.gdx.scenes.scene2d.ui.Label quantity = Styles.createLabel(quantityFormat, Style.Fonts.Klepto_Shadow, 20, "gem");
            Label vipTicketsLabel = Styles.createLabel("x" + UIHelper.formatNumber(this.data.baseVIPTickets.intValue()), Style.Fonts.Klepto_Shadow, 12);

            Stack quantityStack = new Stack();
            quantityStack.add(quantity);            
            Stack vipTicketStack = new Stack();
            vipTicketStack.add(vipTicketsLabel);
            
            pricingInfo.add();
            
            // Example: base 500 and bonus 100 show a red 600 above a crossed-out 500. The negative
            // bottom pad pulls the red label down toward the row below.
            if (this.data.bonusDiamonds > 0) {
                bonus = UIHelper.formatNumber(this.data.bonusDiamonds.intValue() + this.data.baseDiamonds.intValue());
                com.badlogic.gdx.scenes.scene2d.ui.Label bonusLabel = Styles.createLabel(bonus, Style.Fonts.Klepto_Shadow, 20, "red");
                
                pricingInfo.add(bonusLabel).padBottom(bonusLabel.getPrefHeight() * -0.4f).expandY().bottom();

                quantityStack.add(new Image(this.skin.getDrawable("base/purchasing/crossed_out"), Scaling.stretch));
                // With either bonus row, the offer image gets a bottom pad of dp(-20), letting the
                // pricing rows overlap its space.
                offset = -20;
            } else {
                pricingInfo.add();
            }

            // Two empty cells fill columns three and four, so the ticket bonus lands in column
            // five above the base ticket count.
            pricingInfo.add();
            pricingInfo.add();
            
            if (this.data.bonusVIPTickets > 0) {
                String ticketBonus = UIHelper.formatNumber(this.data.baseVIPTickets.intValue() + this.data.bonusVIPTickets.intValue());
                com.badlogic.gdx.scenes.scene2d.ui.Label ticketBonusLabel = Styles.createLabel(ticketBonus, Style.Fonts.Swanse_Shadow, 14, "red");

                pricingInfo.add(ticketBonusLabel);

                vipTicketStack.add(new Image(this.skin.getDrawable("base/purchasing/crossed_out"), Scaling.stretch));
                offset = -20;
            } else {
                pricingInfo.add();
            }

            // Size the diamond icon from the height of the quantity text
            pricingInfo.row();
            pricingInfo.add(new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.DIAMONDS)), Scaling.fit))
                .size(quantity.getPrefHeight() * 1.1f);
            pricingInfo.add(quantityStack).padLeft(UIHelper.dp(2)).left();
            
            pricingInfo.add(Styles.createLabel("+", Style.Fonts.Swanse_Shadow, 14));
            pricingInfo.add(new Image(this.skin.getDrawable(UIHelper.getResourceIcon(ResourceType.VIP_TICKETS)), Scaling.fit))
            	.height(UIHelper.dp(15)).width(UIHelper.dp(20)).padLeft(UIHelper.dp(2));
            pricingInfo.add(vipTicketStack).padLeft(UIHelper.dp(2)).padTop(UIHelper.dp(4)).left();

            // The button text is the store's price string for this product, read when the card is
            // built.
            DFTextButton button = Styles.createTextButton(skin,
                PurchasingScreen.this.game.getPurchasing().getProductCost(this.data.productID), Style.Fonts.Klepto_Shadow, 16, ButtonColor.GREEN);
            
            BackgroundImage offerImage = new BackgroundImage(skin.getDrawable(UIHelper.getPurchaseImage(this.data.productID)));
            offerImage.setScaling(Scaling.fit);
            
            // offset stays 0 when the product has no bonus diamonds and no bonus tickets.
            this.cardContent.add(offerImage).padBottom(UIHelper.dp(offset)).expand().fill().padTop(UIHelper.dp(10));
            this.cardContent.row();
            this.cardContent.add(pricingInfo).expandX().fillX().padLeft(UIHelper.dp(-10f)).padRight(UIHelper.dp(-10f));
            this.cardContent.row();
            this.cardContent.add(button).height(UIHelper.dp(35.0f)).expandX().fillX().bottom().padTop(UIHelper.dp(2)).padBottom(UIHelper.dp(10))
                .padLeft(UIHelper.dp(20)).padRight(UIHelper.dp(20));
            
            Table border = new Table();
            // Negative padding makes the border image reach past the card table's edges; it is
            // added to the card's stack over the content.
            border.add(new Image(skin.getDrawable("base/borders/border_main_small2"))).pad(UIHelper.dp(-10), UIHelper.dp(-8), UIHelper.dp(-10), UIHelper.dp(-10)).expand().fill();
            this.card.getStack().add(border);
            
            this.titleTable.setBackground(skin.getDrawable("base/borders/banner"));
        }

        @Override
        protected Drawable getCardBackground() {
            // Each card gets its own BackgroundDrawable of the slate texture region.
            return new BackgroundDrawable(skin.getRegion("base/textures/blue_slate_texture"));
        }

        @Override
        protected Label.LabelStyle getTitleStyle() {
            return Styles.makeStyle(Style.Fonts.Klepto_Shadow, 20, "white");
        }

        @Override
        protected String getTitle() {
            return DisplayStringUtil.getProductString(this.data.productID);
        }
    }
	
	/**
	 * Card for one monthly deal product on the monthly deals screen. It lists the instant
	 * diamonds, the daily diamonds and the VIP tickets with a total, then a price button. createUI
	 * sets its title from the day count in the product ID.
	 */
	class SingleMonthlyCard extends PurchasingCard {
	
	    public SingleMonthlyCard(RPGSkin skin, IAPProduct iapProduct) {
	        super(skin, iapProduct); 
	        this.data = iapProduct;
	    }
	
	
	    @Override
	    protected Label.LabelStyle getTitleStyle() {
	        return Styles.makeStyle(Style.Fonts.Klepto_Shadow, 24, "white");
	    }
	    
	    @Override
	    protected void createAbstractCardUI() {
	        // Create the button
	        this.card = new RPGTableButton(getCardBackground());
	        this.card.getTable().pad(UIHelper.dp(8));
	
	        // Create title area
	        this.titleTable = new Table();
	
	        // createUI sets this label to the day-deal text built from the product ID.
	        this.titleLabel = Styles.createLabel("30 Day Deal", Style.Fonts.Klepto_Shadow, 26, "soft_orange");
	        this.titleLabel.setWrap(true);
	        this.titleTable.add(this.titleLabel).expandX().fill().center().padTop(UIHelper.dp(5f)).padBottom(UIHelper.dp(8));
	
	        this.cardContent = new Table();
	        this.cardContentStack = new Stack();
	        this.cardContentStack.add(this.cardContent);
	
	        // Add everything to what will be a button table
	        this.card.getTable().add(this.titleTable).expandX().fillX().padLeft(UIHelper.dp(-10f)).padRight(UIHelper.dp(-10f));
	        this.card.getTable().row();
	        this.card.getTable().add(this.cardContentStack).expand().fill();
	
	        Table wrapper = new Table();
	        wrapper.add(this.card).expand().fill();
	
	        this.add(wrapper);
	        

	        // Unlike the parent, only the disabled style is set to the up drawable; the pressed
	        // style is left as it is.
	        this.card.getStyle().disabled = this.card.getStyle().up;
	        if (!this.isClickable()) {
	            this.card.setDisabled(true);
	        }
	    }
	    
	    /**
	     * Always clickable, so createAbstractCardUI never disables this card.
	     */
	    @Override
	    protected boolean isClickable() {
	        return true;
	    }
	    
	    @Override
	    protected void createUI() {
	        
	        Stack numberStack = createPurchaseUI();
	        this.card.setDisabled(false);
	
	        
	        DFTextButton button = Styles.createTextButton(skin,
	            PurchasingScreen.this.game.getPurchasing().getProductCost(this.data.productID), Style.Fonts.Klepto_Shadow, 16, ButtonColor.GREEN);
	        
	        this.cardContent.add(numberStack).padLeft(UIHelper.dp(-10f)).padRight(UIHelper.dp(-10f)).padBottom(UIHelper.dp(5));
	        this.cardContent.row();
	        this.cardContent.add(button).height(UIHelper.dp(35.0f)).expandX().fillX().bottom().padTop(UIHelper.dp(2)).padBottom(UIHelper.dp(10))
	            .padLeft(UIHelper.dp(20)).padRight(UIHelper.dp(20));
	        
	        Table border = new Table();
	        border.add(new Image(skin.getDrawable("base/borders/border_main_small2"))).pad(UIHelper.dp(-10), UIHelper.dp(-10), UIHelper.dp(-10), UIHelper.dp(-10)).expand().fill();
	        this.card.getStack().add(border);
	        
	        this.titleTable.setBackground(skin.getDrawable("base/borders/banner"));
	        // Same parse as in doPurchase: "daily_30" gives 30, and a tail that is not an integer
	        // throws NumberFormatException.
	        int days =  Integer.parseInt(this.data.productID.substring(this.data.productID.indexOf("_") + 1));
	        this.titleLabel.setText(Strings.PURCHASING_MONTHLY_DAY_DEAL.format(days));
	    } 
	
	    /**
	     * Builds the rows: instant diamonds (with a red total over a crossed-out line when there
	     * is a bonus), the fixed 120 diamonds per day, base VIP tickets, a divider and the grand
	     * total.
	     */
	    private Stack createPurchaseUI() {
	    	// Tell player about monthly purchase benefits  
	        Stack numberStack = new Stack();
	        Table actualTable = new Table();
	

        	int days =  Integer.parseInt(this.data.productID.substring(this.data.productID.indexOf("_") + 1));
	        
	        com.badlogic.gdx.scenes.scene2d.ui.Label instantlyLabel = Styles.createLabel(Strings.PURCHASING_MONTHLY_DIAMONDS_INSTANTLY, Style.Fonts.Klepto_Shadow, 16, "white");
	        Label dailyDiamondsLabel = Styles.createLabel(Strings.PURCHASING_MONTHLY_DIAMONDS_DAILY_DIAMONDS, Style.Fonts.Klepto_Shadow, 16, "white");
	        Label vipTicketDaily = Styles.createLabel(Strings.PURCHASING_MONTHLY_DIAMONDS_INSTANTLY, Style.Fonts.Klepto_Shadow, 16, "white");
	        
	        Label totalDiamonds = Styles.createLabel(Strings.PURCHASING_MONTHLY_DIAMONDS_TOTAL, Style.Fonts.Klepto_Shadow, 20, "soft_blue");
	        
	        Table diamondsQuantityStack = new Table();
	        
	        
	        diamondsQuantityStack.add(Styles.createLabel(UIHelper.formatNumber(this.data.baseDiamonds.intValue()), Style.Fonts.Klepto_Shadow, 16, "white")).right();
	        
	        Stack bonusStack = new Stack();
	
	        Table bonusAnimationStack = new Table();
	
	        Image drawable = new Image(skin.getDrawable("base/purchasing/crossed_out"), Scaling.fit);
	        com.badlogic.gdx.scenes.scene2d.ui.Label bonusGemLabel = Styles.createLabel(UIHelper.formatNumber(9999), Style.Fonts.Klepto_Shadow, 16, "red"); 
	
	        // Negative top pads based on instantlyLabel's height pull the red label and the
	        // crossed-out image up over the base amount.
	        bonusAnimationStack.add(bonusGemLabel).padTop(-instantlyLabel.getHeight() * 0.25f);
	
	        bonusAnimationStack.row();
	        bonusAnimationStack.add(drawable).size(UIHelper.dp(36)).padTop(-instantlyLabel.getHeight() * 0.6f).padLeft(UIHelper.dp(-2));
	
	        Image quantityIcon = new Image(skin.getDrawable("base/resources/diamond"), Scaling.fit);
	        Image dailyDiamondIcon = new Image(skin.getDrawable("base/resources/diamond"), Scaling.fit);
	        Image vipTicketIcon = new Image(skin.getDrawable("common/common/icon_ticket_vip"), Scaling.fit);
	        Image totalDiamondsIcon = new Image(skin.getDrawable("base/resources/diamond"), Scaling.fit);
	        
	        Image bar =  new Image(skin.getDrawable("base/textures/horizontal_divider"));
			bar.setColor(Color.WHITE);
	        
	        Table quantityStack = new Table();
	        Table dailyQuantityStack = new Table();
	        Table vipQuantityStack = new Table();
	        Table totalQuantityStack = new Table();
	        
	        bonusStack.add(diamondsQuantityStack);
	
	        // The red total and crossed-out image are stacked over the base amount only when bonus
	        // diamonds exist.
	        if (this.data.bonusDiamonds > 0) {
	            bonusStack.add(bonusAnimationStack);
	        } 
	        
	        
	        quantityStack.add(quantityIcon).size(UIHelper.dp(20)).padRight(this.data.bonusDiamonds > 0 ? UIHelper.dp(1) : UIHelper.dp(5));
	        quantityStack.add(bonusStack).padRight(UIHelper.dp(5));
	        quantityStack.add(instantlyLabel);
	        // With a bonus, the row gets a bottom pad of dp(-10), which draws the daily row
	        // closer.
	        actualTable.add(quantityStack).padBottom(this.data.bonusDiamonds > 0 ? UIHelper.dp(-10) : 0);
	        actualTable.row();
	
	        dailyQuantityStack.add(dailyDiamondIcon).size(UIHelper.dp(20)).padRight(UIHelper.dp(5));
	        // The daily amount is the fixed 120, the same figure used in the total below and on
	        // MonthlyPurchasingCard.
	        dailyQuantityStack.add(Styles.createLabel(UIHelper.formatNumber(120), Style.Fonts.Klepto_Shadow, 16, "white")).padRight(UIHelper.dp(5));
	        dailyQuantityStack.add(dailyDiamondsLabel);
	        actualTable.add(dailyQuantityStack);
	        actualTable.row();
	
	        
	        vipQuantityStack.add(vipTicketIcon).size(UIHelper.dp(20)).padRight(UIHelper.dp(2));

	        vipQuantityStack.add(Styles.createLabel(UIHelper.formatNumber(this.data.baseVIPTickets.intValue()), Style.Fonts.Klepto_Shadow, 16, "white")).padRight(UIHelper.dp(5));
	        vipQuantityStack.add(vipTicketDaily);
	        actualTable.add(vipQuantityStack);
	        actualTable.row();
	        actualTable.add(bar).height(UIHelper.dp(3)).expandX().width(UIHelper.dp(150)).pad(UIHelper.dp(5));
	        actualTable.row();
	
	        totalQuantityStack.add(totalDiamondsIcon).size(UIHelper.dp(26)).padRight(UIHelper.dp(5));
	        
	        int bonusDiamond = this.data.bonusDiamonds;
	        // Total = base + bonus + days × 120. Example: base 300, bonus 50 and a 30-day product
	        // give 300 + 50 + 3600 = 3950. Unboxing bonusDiamonds requires it to be non-null.
	        int results = this.data.baseDiamonds.intValue() + bonusDiamond + (days * 120);
	        
	        totalQuantityStack.add(Styles.createLabel(UIHelper.formatNumber(results), Style.Fonts.Klepto_Shadow, 20, "soft_blue")).padRight(UIHelper.dp(6));
	        totalQuantityStack.add(totalDiamonds);
	        actualTable.add(totalQuantityStack);
	        
	        int bonusDiamonds = this.data.bonusDiamonds;
	        // The red label over the base amount shows base plus bonus; with the numbers above,
	        // 350 over a crossed-out 300.
	        bonusGemLabel.setText(UIHelper.formatNumber(this.data.baseDiamonds.intValue() + bonusDiamonds));
	
	        numberStack.add(actualTable);
	        return numberStack;
	    }
	}

	/**
	 * Monthly deal summary card on the diamond packages screen, driven by the user's
	 * MONTHLY_DIAMOND_DAYS count. Above MONTHLY_CARD_RENEW_PERIOD the card is disabled and shows
	 * the days left. From 1 up to that period it shows a days-left warning and can be clicked. At
	 * 0 it shows the offer with a view-deals button.
	 */
	class MonthlyPurchasingCard extends PurchasingCard {

	    public MonthlyPurchasingCard(RPGSkin skin, IAPProduct iapProduct) {
	        super(skin, iapProduct); 
	    }
	
	
	    @Override
	    protected void createAbstractCardUI() {
	        // Create the button
	        this.card = new RPGTableButton(getCardBackground());
	        this.card.getTable().pad(UIHelper.dp(8));
	
	        // Create title area
	        this.titleTable = new Table();
	
	        // Fixed title; createUI replaces it with the day-deal text when the card is disabled.
	        this.titleLabel = new Label(Strings.PURCHASING_MONTHLY_DIAMONDS_MONTHLY_DEALS, this.getTitleStyle(), RPG.app.getUICommon());
	        this.titleLabel.setWrap(true);
	        this.titleTable.add(this.titleLabel).expandX().fill().right().expand().center().padTop(UIHelper.dp(5f));
	
	        this.cardContent = new Table();
	        this.cardContentStack = new Stack();
	        this.cardContentStack.add(this.cardContent);
	
	        // Add everything to what will be a button table
	        this.card.getTable().add(this.titleTable).expandX().fillX().padLeft(UIHelper.dp(-10f)).padRight(UIHelper.dp(-10f));
	        this.card.getTable().row();
	        this.card.getTable().add(this.cardContentStack).expand().fill();
	
	        Table wrapper = new Table();
	        wrapper.add(this.card).expand().fill();
	
	        this.add(wrapper);
	        

	        this.card.getStyle().disabled = this.card.getStyle().up;
	        if (!this.isClickable()) {
	            this.card.setDisabled(true);
	        }
	    }
	    
	    /**
	     * Reads the count on every call, so the card reflects the flag when it is built; later
	     * changes show only after refreshCards rebuilds the cards.
	     */
	    private boolean canPurchase() {
	    	return PurchasingScreen.this.game.getYourUser().getCount(UserFlag.MONTHLY_DIAMOND_DAYS) <= MONTHLY_CARD_RENEW_PERIOD;
	    }
	    
	    /**
	     * createAbstractCardUI uses this to disable the card while a deal is running above the
	     * renew period.
	     */
	    @Override
	    protected boolean isClickable() {
	        return canPurchase();
	    }
	    
	    @Override
	    protected void createUI() {
	        
	        Stack numberStack = null;
	
	        Table daysLeftTable = new Table();
	        Table calendarStack = new Table();
	        
	       
	        Image iconDiamond = new Image(skin.getDrawable("base/resources/diamond"), Scaling.fit);
	        
	        // The 120 diamonds per day line goes under the title in every state.
	        Label quantityLabel = Styles.createLabel(UIHelper.formatNumber(120)+ " " + Strings.PURCHASING_MONTHLY_DIAMONDS_EVERY_DAY, Style.Fonts.Klepto_Shadow,
	            20, "soft_blue");
	        
	        calendarStack.add(iconDiamond).size(UIHelper.pw(4.5f)).padRight(UIHelper.dp(5));
	        calendarStack.add(quantityLabel).padLeft(UIHelper.dp(-2));
	        
	
	        
	        if (canPurchase()) {
	
	            // A count from 1 to 3 shows the warning and renew panel; a count of 0 shows the
	            // purchase prompt.
	            if (this.getVIPDaysLeft() > 0) {
		            numberStack = createDaysLeftUI();
	            } else {
		            numberStack = createPurchaseUI();
	            }
		        
		        DFTextButton purchaseDealsButton = Styles.createTextButton(skin,
		            Strings.PURCHASING_MONTHLY_DIAMONDS_VIEW_DEALS, Style.Fonts.Klepto_Shadow, 14, ButtonColor.ORANGE);
		        
		        Table dailyWrapper = new Table();
		        dailyWrapper.add(purchaseDealsButton).width(UIHelper.dp(125));
		        
		        // The view-deals button is placed only when the count is exactly 0.
		        if (this.getVIPDaysLeft() == 0) {
		        	daysLeftTable.add(dailyWrapper).expandX().fillX();
		        }
	            this.card.setDisabled(false);
	        

	        } else {
	        	
	        	// A disabled card names the running deal's length from the MONTHLY_PURCHASE count
	        	// that doPurchase records, or shows the generic daily-deal title when that flag is
	        	// not set.
	        	if (RPG.app.getYourUser().hasFlag(UserFlag.MONTHLY_PURCHASE)) {
		        	int days =  RPG.app.getYourUser().getCount(UserFlag.MONTHLY_PURCHASE);
	        		titleLabel.setText(Strings.PURCHASING_MONTHLY_DAY_DEAL.format(days));
	        	} else {
	        		titleLabel.setText(Strings.PURCHASING_MONTHLY_DIAMONDS_DAILY_DEAL);
	        	}
	        	
	            numberStack =  createDaysLeftUI();
	            this.card.setDisabled(true);
	
	           
	        }
	        
	        // The daily line is added as a second row inside the banner title table.
	        this.titleTable.row();
	        this.titleTable.add(calendarStack).expand().fill().padTop(UIHelper.dp(-5));
	        
	       
	        this.cardContent.row();
	        this.cardContent.add(numberStack).padLeft(UIHelper.dp(-10f)).padRight(UIHelper.dp(-10f)).padTop(UIHelper.dp(-15));
	        this.cardContent.row();
	        
	        // The row holding the view-deals button goes in when the count is 0.
	        if ((this.getVIPDaysLeft() > 3 && canPurchase()) || this.getVIPDaysLeft() == 0) {
	        	this.cardContent.add(daysLeftTable).height(UIHelper.dp(35.0f)).expandX().fillX().bottom().padTop(UIHelper.dp(2)).padBottom(UIHelper.dp(10));
	        }
	        
	        Table border = new Table();
	        border.add(new Image(skin.getDrawable("base/borders/border_main_small2"))).pad(UIHelper.dp(-10), UIHelper.dp(-10), UIHelper.dp(-10), UIHelper.dp(-10)).expand().fill();
	        this.card.getStack().add(border);
	        
	        this.titleTable.setBackground(skin.getDrawable("base/borders/banner"));
	        
	        // Show the sale badge when the deal has bonus diamonds and can be bought
	        if (this.data.bonusDiamonds > 0 && canPurchase()) {
	        	addSaleBadge();
	        }
	        
	        // Add active highlight
	        BackgroundImage active = new BackgroundImage(skin.getDrawable("base/borders/active"));
	        
	        // Highlight colour: bright blue while a deal is running and the card is locked, red
	        // when 1 to 3 days remain; a count of 0 gets no highlight.
	        if (!canPurchase()) {
	        	active.setColor(Style.color.bright_blue());
	        	this.card.getStack().add(active);
	        } else if (this.getVIPDaysLeft() <= 3 && this.getVIPDaysLeft() != 0) {
	        	active.setColor(Color.RED);
	        	this.card.getStack().add(active);
	        }
	        
	    } 
	
	    /**
	     * Offer prompt for a user with no days left: calendar art above a row of text labels with
	     * the diamond and ticket icons between them, and a second text line below.
	     */
	    private Stack createPurchaseUI() {

	        // Tell player about monthly purchase benefits  
	       
	        Stack numberStack = new Stack();
	        Table actualTable = new Table();
	
	        Image icon = new Image(skin.getDrawable("base/purchasing/calendar"), Scaling.fit);	        
	        Table calendarCell = new Table();
	        calendarCell.add(icon).size(UIHelper.pw(18));
	        actualTable.add(calendarCell).padBottom(UIHelper.dp(2));
	        
	        com.badlogic.gdx.scenes.scene2d.ui.Label plusLabel = Styles.createLabel(Strings.PURCHASING_MONTHLY_PLUS_LOTS_OF, Style.Fonts.Klepto_Shadow, 14, "vip");
	        
	        Label andLabel = Styles.createLabel(Strings.PURCHASING_MONTHLY_AND, Style.Fonts.Klepto_Shadow, 14, "vip");
	        
	        
	        com.badlogic.gdx.scenes.scene2d.ui.Label purchaseWithLabel = Styles.createLabel(Strings.PURCHASING_MONTHLY_WITH_PURCHASE, Style.Fonts.Klepto_Shadow, 14, "vip");
	
	        Table row1Stack = new Table();
	        row1Stack.add(plusLabel);
	        
	        Image diamondsQuantityIcon = new Image(skin.getDrawable("base/resources/diamond"), Scaling.fit);
	        Image vipTicketIcon = new Image(skin.getDrawable("common/common/icon_ticket_vip"), Scaling.fit);	
	        row1Stack.add(diamondsQuantityIcon).size(UIHelper.dp(20));
	        row1Stack.add(andLabel);
	        row1Stack.add(vipTicketIcon).size(UIHelper.dp(20));
	        row1Stack.row();
	        // colspan 4 spans the label, diamond icon, label and ticket icon of the row above; the
	        // negative top pad tucks it under that row.
	        row1Stack.add(purchaseWithLabel).colspan(4).center().padTop(-purchaseWithLabel.getHeight() * 0.25f);

	        actualTable.row();
	        actualTable.add(row1Stack).padTop(-plusLabel.getHeight());

	        numberStack.add(actualTable);
	        return numberStack;
	    }
	    
	    private int getVIPDaysLeft() {
	    	return PurchasingScreen.this.game.getYourUser().getCount(UserFlag.MONTHLY_DIAMOND_DAYS);
	    }
	    
	    /**
	     * Days-left panel. Up to 3 days, it shows a text row with a red count and a renew button;
	     * with more days, it shows a vip-coloured count and the renew message. The count and the
	     * text share a Stack over a container strip, and paddings based on each other's widths
	     * push them apart so they sit side by side instead of on top of each other.
	     */
	    private Stack createDaysLeftUI() {
	    	// Show how many days of the monthly deal are left
	        Stack numberStack = new Stack();
	        Table actualTable = new Table();
	
	        Image icon = new Image(skin.getDrawable("base/purchasing/calendar"), Scaling.fit);	        
	        Table calendarCell = new Table();
	        calendarCell.add(icon).size(UIHelper.pw(18));
	        actualTable.add(calendarCell);
	        
	        Stack daysLeft = new Stack();
	        Table row2Stack = new Table();
	        Table row3Stack = new Table();
	
	        if (this.getVIPDaysLeft() <= 3) {
		        Label onlyLabel = Styles.createLabel(Strings.MONTHLY_DIAMONDS_ONLY, Style.Fonts.Klepto_Shadow, 16, "white");
		        
		        com.badlogic.gdx.scenes.scene2d.ui.Label daysLeftLabel = Styles.createLabel(Strings.MONTHLY_DIAMONDS_DAYS_LEFT, Style.Fonts.Klepto_Shadow, 16, "white");
		        
		        com.badlogic.gdx.scenes.scene2d.ui.Label daysLeftLabel2 = Styles.createLabel(UIHelper.formatNumber(this.getVIPDaysLeft()), Style.Fonts.Klepto_Shadow, 30, "red");
		        
		        // onlyLabel is padded right by the count's width plus dp(5), and the count by half
		        // the days-left text, so the count lands between the two words.
		        row2Stack.add(onlyLabel).padRight(daysLeftLabel2.getWidth() + UIHelper.dp(5));
		        row2Stack.add(daysLeftLabel);
		        row3Stack.add(daysLeftLabel2).padRight(daysLeftLabel.getWidth() * 0.5f + UIHelper.dp(2.5f)).padBottom(UIHelper.dp(2));; 
		        
		        Table container = new Table();
		        container.add(new Image(skin.getDrawable("base/textures/text_container"))).height(UIHelper.dp(15)).expandX().fillX().padTop(UIHelper.dp(2));
		        
		        daysLeft.add(container);
		        daysLeft.add(row2Stack);
		        daysLeft.add(row3Stack);
		        actualTable.row();
		        actualTable.add(daysLeft).expandX().fillX().padLeft(UIHelper.pw(-8)).padRight(UIHelper.pw(-8)).padTop(UIHelper.dp(-10));
		        
		        DFTextButton fourDayDealsButton = Styles.createTextButton(skin,
		            	Strings.MONTHLY_DIAMONDS_RENEW_NOW, Style.Fonts.Klepto_Shadow, 14, ButtonColor.ORANGE);
		        
		        
		        Table secondWraper = new Table();
		        secondWraper.add(fourDayDealsButton).height(UIHelper.dp(35.0f)).width(UIHelper.dp(100));
		        
		        
		        actualTable.row();
		        actualTable.add(secondWraper).padBottom(UIHelper.dp(10));
	        } else {
	        	
		        com.badlogic.gdx.scenes.scene2d.ui.Label daysLeftLabel = Styles.createLabel(Strings.MONTHLY_DIAMONDS_DAYS_LEFT, Style.Fonts.Klepto_Shadow, 16, "white");
		        
		        com.badlogic.gdx.scenes.scene2d.ui.Label daysLeftLabel2 = Styles.createLabel(UIHelper.formatNumber(this.getVIPDaysLeft()), Style.Fonts.Klepto_Shadow, 30, "vip");
		        
		        // Here the text is padded left by the count's width and the count right by the
		        // text's width, placing the count before the text.
		        row2Stack.add(daysLeftLabel).padLeft(daysLeftLabel2.getWidth() + UIHelper.dp(5));
		        row3Stack.add(daysLeftLabel2).padRight(daysLeftLabel.getWidth()).padBottom(UIHelper.dp(2));; 
		        
		        Table container = new Table();
		        container.add(new Image(skin.getDrawable("base/textures/text_container"))).height(UIHelper.dp(15)).expandX().fillX().padTop(UIHelper.dp(2));
		        
		        daysLeft.add(container);
		        daysLeft.add(row2Stack);
		        daysLeft.add(row3Stack);
		        actualTable.row();
		        actualTable.add(daysLeft).expandX().fillX().padLeft(UIHelper.pw(-8)).padRight(UIHelper.pw(-8)).padTop(UIHelper.dp(-15));
		        
		        com.badlogic.gdx.scenes.scene2d.ui.Label currentlyActiveLabel = Styles.createLabel(Strings.RENEW_MESSAGE, Style.Fonts.Klepto_Shadow, 12, "white");
		        currentlyActiveLabel.setWrap(true);
		        currentlyActiveLabel.setAlignment(Align.center);
		        actualTable.row();
		        actualTable.add(currentlyActiveLabel); 
	        	
	        }
	
	        numberStack.add(actualTable);
	        return numberStack;
	    }
	    
	    @Override
	    protected Drawable getCardBackground() {
	        return new BackgroundDrawable(skin.getRegion("base/textures/blue_slate_texture"));
	    }
	
	    /**
	     * Sale badge overlay for a purchasable deal with bonus diamonds, tilted like the package
	     * badge. addSaleTreatment from PurchasingCard's constructor also runs for this card, so a
	     * badge type other than NONE adds that badge as well.
	     */
	    protected void addSaleBadge() {
	        Stack badgeTable = new Stack();
	        
	        Image saleBadge = new Image(skin.getDrawable("base/chests/sale"), Scaling.fill);
	        
	        Table wrapp = new Table();
	        
	        badgeTable.add(saleBadge);
	        badgeTable.add(wrapp);
	        
	        Table wrapper = new Table();
	        wrapper.add(badgeTable).size(UIHelper.dp(35)).expand().right().top().padRight(UIHelper.dp(10)).padTop(UIHelper.dp(5));

	        badgeTable.rotateBy(-5f);
	        badgeTable.setTransform(true);
	        this.cardContentStack.add(wrapper);
	    }
	}

	/**
	 * Offerwall entry card, built on a newly constructed IAPProduct rather than a store product;
	 * its click is handled by the listener set in getCards.
	 */
	class FreeOfferCard extends PurchasingCard {

	    public FreeOfferCard(RPGSkin skin) {
	        super(skin, new IAPProduct());
	    }

	    @Override
	    protected void createAbstractCardUI() {
	        // Create the button
	        this.card = new RPGTableButton(getCardBackground());
	        this.card.getTable().pad(UIHelper.dp(8));

	        // Create title area
	        this.titleTable = new Table();

	        this.titleLabel = new Label(this.getTitle(), this.getTitleStyle(), RPG.app.getUICommon());
	        this.titleLabel.setWrap(true);
	        this.titleTable.add(this.titleLabel).expandX().fillX();

	        this.cardContent = new Table();
	        this.cardContentStack = new Stack();
	        this.cardContentStack.add(this.cardContent);

	        // Add everything to what will be a button table
	        this.card.getTable().add(this.titleTable).expandX().fillX().padTop(UIHelper.dp(5f)).padLeft(UIHelper.dp(-10f))
	            .padRight(UIHelper.dp(-10f));
	        this.card.getTable().row();
	        this.card.getTable().add(this.cardContentStack).expand().fill();

	        Table wrapper = new Table();
	        wrapper.add(this.card).expand().fill();

	        this.add(wrapper);

	        this.card.getStyle().disabled = this.card.getStyle().up;
	        if (!this.isClickable()) {
	            this.card.setDisabled(true);
	        }
	    }

	    @Override
	    protected boolean isClickable() {
	        return true;
	    }

	    @Override
	    protected void createUI() {
	        Table pricingInfo = new Table();
	        Table button = new Table();

	        // The button is wrapped in a table so it can be padded in from both sides and pinned
	        // to the bottom.
	        button.add(Styles.createTextButton(skin, Strings.QUEST_GO,
	            Style.Fonts.Klepto_Shadow, 16, ButtonColor.GREEN)).expandX().fillX().bottom()
	            .padLeft(UIHelper.dp(20)).padRight(UIHelper.dp(20));

	        BackgroundImage offerImage = new BackgroundImage(
	            skin.getDrawable("base/purchasing/diamond_offer"));
	        offerImage.setScaling(Scaling.fit);

	        this.cardContent.add(
	            Styles.createLabel(Strings.OFFERWALL_SUBTITLE, Style.Fonts.Swanse_Shadow, 16,
	                "orange"));
	        this.cardContent.row();
	        this.cardContent.add(offerImage).expand().fill();
	        this.cardContent.row();
	        // pricingInfo is an empty table here; it only keeps the spacing of the package layout.
	        this.cardContent.add(pricingInfo).expandX().fillX().padLeft(UIHelper.dp(-10f)).padRight(UIHelper.dp(-10f)).padBottom(UIHelper.dp(5));
	        this.cardContent.row();
	        this.cardContent.add(button).expandX().fillX().padBottom(UIHelper.dp(10));

	        Table border = new Table();
	        border.add(
	            new Image(skin.getDrawable("base/borders/border_main_small2")))
	            .pad(UIHelper.dp(-10), UIHelper.dp(-10), UIHelper.dp(-10), UIHelper.dp(-10)).expand().fill();
	        this.card.getStack().add(border);
	        this.titleTable.setBackground(skin.getDrawable("base/borders/banner"));
	    }

	    @Override
	    protected String getTitle() {
	        return Strings.OFFERWALL_TITLE.toString();
	    }

	    @Override
	    protected Drawable getCardBackground() {
	        // The tint is set on a new Sprite, which carries its own colour, so each card tints
	        // only its own copy.
	        Sprite texture = new Sprite(skin.getRegion("base/textures/vip_package_bg"));
	        texture.setColor(Style.color.bright_blue());
	        // Zero minimum sizes stop the texture's pixel size from setting the card's minimum
	        // size, so the card can shrink to its cell.
	        return new SpriteDrawable(texture) {
	            @Override
	            public float getMinWidth() {
	                return 0;
	            }

	            @Override
	            public float getMinHeight() {
	                return 0;
	            }
	        };
	    }
	}

	/**
	 * Removes every card from the strip without adding new ones; refreshCards fills it again.
	 */
	public void purchaseInProgress(String productID) {
		scrollContent.clearChildren();
	}

	/**
	 * Each card is wrapped with a dp(10) spacer above and a dp(8) spacer below. All wrappers go
	 * into the same row, because row() is never called, which gives one horizontal strip.
	 */
	private void addCards() {
		for (AbstractCard<?> card : getCards()) {
			Table tempCell = new Table();
			tempCell.add().height(UIHelper.dp(10.0f));
			tempCell.row();
			tempCell.add(card).expand().fill().width(getCardWidth()).uniformX();
			tempCell.row();
			tempCell.add().height(UIHelper.dp(8));
			scrollContent.add(tempCell);
		}
	}
	
	/**
	 * Same wrapping as addCards, applied to the monthly deal cards.
	 */
	private void addMonthlyCards() {
		for (AbstractCard<?> card : getMonthlyCards()) {
			Table tempCell = new Table();
			tempCell.add().height(UIHelper.dp(10.0f));
			tempCell.row();
			tempCell.add(card).expand().fill().width(getCardWidth()).uniformX();
			tempCell.row();
			tempCell.add().height(UIHelper.dp(8));
			scrollContent.add(tempCell);
		}
	}
	
	/**
	 * Constant false, which makes contentScroll cancel child touch focus when it scrolls (see
	 * setCancelTouchFocus in createUI).
	 */
	private boolean enableVerticallyScrollingCards() {
		return false;
	}

	/**
	 * scrollContent is null until createUI has run, so a network update that arrives earlier
	 * rebuilds nothing here.
	 */
	private void refreshCards() {
		if (scrollContent != null) {
			scrollContent.clearChildren();
			if (isDiamondPackagesScreen) {
				addCards();
			} else {
				addMonthlyCards();
			}
		}
	}

	@Override
	public boolean needs30FPSMinimum() {
		return true;
	}

	@Override
	public boolean removeDuplicatesOnStack() {
		return false;
	}

	/**
	 * Notifications are cleared before the base hide runs.
	 */
	@Override
	public void hide() {
		clearNotifications();
		super.hide();
	}

    protected Image getGenericWindowBackground() {
        return Styles.colorImage(skin, 0, 0, 0, 0.4f, true);
    }

    /**
     * The back key pops this screen only when no actor holds keyboard focus and the manager allows
     * a pop; otherwise it returns false.
     */
    @Override
    public boolean backButtonPressed() {
        if (game.getStage().getKeyboardFocus() == null && game.getScreenManager().canPopScreen()) {
            boolean wasOnIAPPackage = isDiamondPackagesScreen;

            game.getScreenManager().popScreen();

            return true;
        }

        return false;
    }

    /**
     * Pushes this screen only when purchasing is unlocked; otherwise the current screen shows the
     * locked notice for PURCHASEDISABLE_DIALOG_TEXTVIEWTIME. Returns the unlock state.
     */
    public boolean tryPushScreen() {
        boolean isUnlocked = Unlockables.isUnlocked(Unlockable.PURCHASE, RPG.app.getYourUser());

        if (isUnlocked) {
            this.screenManager.pushScreen(this);
        } else {
            RPG.app.getScreenManager().getScreen()
                .showInfoNotif(Strings.PURCHASEDISABLE_DIALOG_TEXT, PURCHASEDISABLE_DIALOG_TEXTVIEWTIME);
        }

        return isUnlocked;
    }
}
