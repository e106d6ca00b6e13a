/*
 * Draws a rune shrine as a layered scene2d Stack with offering sockets and an activation button,
 * and drives the client side of rolling runes from it. Subclasses supply the images, text, slot
 * count, sockets and background effect, and createUI must run before the shrine first acts,
 * because act and updateButtonUI use the widgets it builds. Items go in through setSelectedItem
 * plus a tap, or through addItemToSocket, which reports to ShrineListener. The green button sends
 * the request and sets the screen's animation flag; updateFromNetwork then flies the rolled runes
 * out and opens ShrineResultsWindow, whose closing clears that flag.
 */
package com.prirevik.rpg.ui.runes;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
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
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RuneShrineActivationType;
import com.prirevik.rpg.network.messages.RuneShrineType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.RuneShrineScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.custom.GetMoreDiamondsPrompt;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class Shrine extends Stack {
    
    private static final boolean DEBUG_LAYOUT = false;
    
    /**
     * Returned by getFreeUsesCount when RuneStats gives the shrine an activation cost of zero;
     * being negative, it never passes the "freeUses > 0" red-dot checks.
     */
    protected static final int FREE_USES_INFINITE = -1;
    
    /**
     * Built once by the subclass in the constructor; doRuneAnimation only places runes when there
     * are one or two sockets.
     */
    protected com.badlogic.gdx.utils.Array<ShrineSocket> sockets;
    /**
     * Item picked in the tray; while it is not null, a tap anywhere on the shrine tries to socket
     * it.
     */
    private ItemType selectedItem = null;
    /**
     * Runes flying out after a roll; they live on the app stage, not inside this Stack, so they
     * are removed explicitly.
     */
    private List<FloatingRune> floatingRunes = new ArrayList<FloatingRune>();
    /**
     * Shown whenever activation is not possible; act swaps it with greenButton each frame and
     * updateButtonUI recreates both.
     */
    private Button grayButton;
    private Button greenButton;
    private Stack buttonStack;
    private CountdownLabel timeLabel;
    private Table freeChestTable;
    /**
     * Price sent with the activation request; updateButtonUI sets it to the diamond cost or to 0
     * each time it rebuilds the buttons.
     */
    private int advertisedCost = 999999999;
    /**
     * Recomputed by updateButtonUI; it picks the button layout and is sent with the request.
     */
    private RuneShrineActivationType activationType = RuneShrineActivationType.DIAMONDS;
    /**
     * Set while a latency sound pair is scheduled, so act starts at most one pair at a time.
     */
    private boolean isPlayingSound = false;
    
    protected ShrineListener listener;
    protected TweenManager tweenManager;
    protected RPGSkin skin;
    protected RuneShrineType type;
    /**
     * True from sending the activation until the server's reply reaches updateFromNetwork; act
     * plays waiting sounds meanwhile.
     */
    private boolean isLoopingAnimation = false;
    protected Image background;
    private Image flicker;
    /**
     * Owner screen; its animation flag blocks socketing and activating while a roll is in
     * progress.
     */
    private RuneShrineScreen shrineScreen;
    
    public Shrine(RuneShrineScreen shrineScreen, RPGSkin skin, TweenManager tweenManager, RuneShrineType type, ShrineListener listener) {
        this.skin = skin;
        this.type = type;
        this.listener = listener;
        this.tweenManager = tweenManager;
        this.shrineScreen = shrineScreen;
        
        // Called from this constructor, so the subclass's version runs before that subclass's own
        // field initializers and constructor body.
        this.sockets = constructSockets();
    }
    
    /**
     * Children are added back to front: background, flicker, buttons, then the info panel, since a
     * Stack draws later children on top.
     */
    public void createUI() {        
        createBackgroundParticleEffect();
        
        background = new Image(skin.getDrawable(getShrineImage()), Scaling.fit);
        this.add(background);
        
        // The shrine flicker
        flicker = new Image(skin.getDrawable(getShrineFlickerImage()), Scaling.fit);
        // The flicker starts transparent; the tween below fades it to opaque and back.
        flicker.getColor().a = 0f;
        this.add(flicker);
        // A random start offset of up to 4 s keeps several shrines from flickering in step; the
        // fade repeats forever.
        tweenManager.add(Tween.to(flicker, ActorAccessor.ALPHA, 4f).delay(org.apache.commons.lang.math.RandomUtils.nextFloat() * 4).target(1f).repeatYoyo(Tween.INFINITY, 0f));
        
        Image dimmer = Styles.colorImage(skin, 0, 0, 0, 0.8f, true);
        
        Table titleTable = new Table();
        Table descriptionTable = new Table();
        descriptionTable.padLeft(UIHelper.dp(3f));
        
        descriptionTable.add(Styles.createLabel(getDescription(), Style.Fonts.Klepto_Shadow, 12, "soft_blue")).padLeft(UIHelper.dp(3f)).padRight(UIHelper.dp(3f));
        
        Label titleLabel = Styles.createLabel(getTitle(), Style.Fonts.Klepto_Shadow, 14, "soft_orange");
        // The negative bottom pad of 20% of the title's height pulls the description up under it.
        titleTable.add(titleLabel).expandX().padLeft(UIHelper.dp(10f)).padRight(UIHelper.dp(10f)).padBottom(-0.2f * titleLabel.getPrefHeight());
        titleTable.row();
        titleTable.add(descriptionTable).expandX();
        
        Stack infoStack = new Stack();
        infoStack.add(dimmer);
        infoStack.add(titleTable);
        
        buttonStack = new Stack();
        
        // The countdown needs an absolute end, so the remaining time is added to the current
        // server time; when it runs out the buttons are rebuilt with the new price.
        timeLabel = Styles.createCountdownLabel(RuneHelper.getTimeUntilNextFreeShrine(RPG.app.getYourUser(), type) + TimeUtil.serverTimeNow(), Style.Fonts.Swanse_Shadow, 12, "green");
        timeLabel.setPlaces(2);
        timeLabel.setUpdateConstantly(true);
        timeLabel.setTimeExpiredRunnable(new Runnable() {
        	@Override
			public void run() {
				updateButtonUI();
			}
		});
        
        Table timerTable = new Table();
        timerTable.background(skin.getDrawable("base/textures/timer"));
        timerTable.add(Styles.createLabel(Strings.CHEST_FREE_IN, Style.Fonts.Swanse_Shadow, 12, "soft_orange")).padRight(UIHelper.dp(1f));
        timerTable.add(timeLabel);
        timerTable.setZIndex(999);
        
        freeChestTable = new Table();
        
        // Create the buttons for activating the shrine
        updateButtonUI();
        
        // The timer is 1.3 times as wide as the gray button.
        freeChestTable.add(timerTable).height(timeLabel.getHeight()).width(grayButton.getWidth() * 1.3f);
        
        Table bottomTable = new Table();
        bottomTable.add(freeChestTable).expand().bottom();
        bottomTable.row();
        bottomTable.add(buttonStack).minWidth(UIHelper.pw(15f)).padBottom(UIHelper.dp(-9f));
        this.add(bottomTable);
        
        Table infoTable = new Table();
        infoTable.add(infoStack).expand().top().padTop(UIHelper.ph(-8f));
        this.add(infoTable);
        
        // Touch is enabled so the click listener below fires on the Stack itself.
        this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        
        addListener(new ButtonClickListener() {
			
			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				if(selectedItem != null) {
					addItemToSocket(selectedItem);
				}
			}
		});
    }
    
    // Call this when going from free to paid, or during activation to update price, etc.
    public void updateButtonUI() {
    	
    	//Update shrine price
    	buttonStack.clearChildren();
    	
    	// Balances are read fresh on each call; the old buttons were cleared above, along with
    	// their listeners.
    	activationType = getActivationType();
    	int freeUses = getFreeUsesCount();
		
		// DIAMONDS with a finite count shows the diamond price and the timer; a zero-cost shrine
		// (FREE_USES_INFINITE) falls through to the RESOURCE case and shows FREE.
		switch(activationType) {
		case DIAMONDS:
			if(freeUses != FREE_USES_INFINITE) {
				advertisedCost = getDiamondCost();
		    	grayButton = Styles.createResourceButton(skin, "", ResourceType.DIAMONDS, advertisedCost, 12, ButtonColor.GRAY);
		    	greenButton = Styles.createResourceButton(skin, "", ResourceType.DIAMONDS, advertisedCost, 12, ButtonColor.GREEN);
		    	updateTimeUntilFree();
		    	freeChestTable.setVisible(true);
		    	
		    	// The sale badge goes on both buttons because either one may be the visible one.
		    	if(isDiamondCostOnSale()) {
		    		Image saleImage = new Image(skin.getDrawable("base/chests/sale"), Scaling.fit);
		        	
		    		Table saleTable = new Table();
		    		saleTable.setFillParent(true);
		    		saleTable.add(saleImage).expand().right().size(UIHelper.dp(30f)).padRight(UIHelper.dp(-10f));
		    		greenButton.addActor(saleTable);
		    		
		    		Image graySaleImage = new Image(skin.getDrawable("base/chests/sale"), Scaling.fit);
		        	
		    		Table graySaleTable = new Table();
		    		graySaleTable.setFillParent(true);
		    		graySaleTable.add(graySaleImage).expand().right().size(UIHelper.dp(30f)).padRight(UIHelper.dp(-10f));
		    		grayButton.addActor(graySaleTable);
		    	}
				
				break;
			}
			// Costs nothing, so show the free buttons
		case RESOURCE:
			// The roll resource is spent instead of diamonds, so nothing is charged and the
			// free-chest timer is hidden.
			advertisedCost = 0;
	    	grayButton = Styles.createTextButton(skin, Strings.FREE, 12, ButtonColor.GRAY);
	    	greenButton = Styles.createTextButton(skin, Strings.FREE, 12, ButtonColor.GREEN);
	    	freeChestTable.setVisible(false);
			break;
			
		case ITEM:
			// The buttons show the roll item with freeUses; ITEM is chosen only when the resource
			// balance is zero or less, so this is the item amount plus that balance.
			ItemType itemType = RuneStats.getShrineRollItem(type);
			advertisedCost = 0;
			grayButton = Styles.createItemButton(skin, Strings.FREE, itemType, freeUses, 12, ButtonColor.GRAY);
			greenButton = Styles.createItemButton(skin, Strings.FREE, itemType, freeUses, 12, ButtonColor.GREEN);
			updateTimeUntilFree();
			freeChestTable.setVisible(true);
			break;
		default:
			break;
		}
		
		// The tutorial finds the wooden shrine's activate button by this name.
		if (type == RuneShrineType.WOODEN) {
			greenButton.setName(UIComponentName.SHRINE_ACTIVATE_BUTTON.name());
		}
		
		// Add dots to shrine
		if(type == RuneShrineType.STONE && freeUses > 0 && RuneHelper.hasOffering(RPG.app.getYourUser())) {
			UIHelper.addRedDot(skin, grayButton);
			UIHelper.addRedDot(skin, greenButton);
		}
		if(type == RuneShrineType.CRYSTAL && freeUses > 0 && RuneHelper.hasBothTypeOfferings(RPG.app.getYourUser())) {
			UIHelper.addRedDot(skin, grayButton);
			UIHelper.addRedDot(skin, greenButton);
		}
		
		// The gray button only explains why nothing happens: a diamond prompt first, otherwise a
		// slot notice worded for one or several slots; with diamonds and full sockets it does
		// nothing.
		grayButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				if(!shrineScreen.isAnimationActive()) {
					if(!haveDiamonds()) {
						new GetMoreDiamondsPrompt().show();
					} else if(!allSocketsAreFull()) {
						if(getSlotCount() > 1) {
							RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.PUT_OFFERING_IN_EACH_SLOT_TO_ACTIVATE);
						} else {
							RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.PUT_OFFERING_IN_SLOT_TO_ACTIVATE);
						}
					}
				}
			}
		});
		
		// act shows this button only when diamonds suffice and every socket is filled.
		greenButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				if(!shrineScreen.isAnimationActive()) {
					activateShrine();
				}
			}
		});
		
		// Unlike updateTimeUntilFree, this runs for every activation type, so the countdown stays
		// current even when the timer is hidden.
		long remaining = RuneHelper.getTimeUntilNextFreeShrine(RPG.app.getYourUser(), type);
		timeLabel.setEndTime(remaining + TimeUtil.serverTimeNow());
    	
    	// The green button starts hidden; act sets the real visibility of both on the next frame.
    	greenButton.setVisible(false);
    	buttonStack.add(greenButton);
        buttonStack.add(grayButton);
    }
    
    private void updateTimeUntilFree() {
    	long remaining = RuneHelper.getTimeUntilNextFreeShrine(RPG.app.getYourUser(), type);
    	timeLabel.setEndTime(remaining + TimeUtil.serverTimeNow());
    }
    
    protected abstract String getShrineImage();
    
    protected abstract String getShrineFlickerImage();

    protected abstract GenericString getTitle();
	
    protected abstract GenericString getDescription();

    protected abstract int getSlotCount();
    
    @Deprecated
    protected abstract int getStarCount(); 
    
    protected abstract com.badlogic.gdx.utils.Array<ShrineSocket> constructSockets();
    
    protected abstract void createBackgroundParticleEffect();

    //Socket an item of a certain type
	public void addItemToSocket(ItemType itemType) {
		// Ignored while a roll animation runs.
		if (!shrineScreen.isAnimationActive()) {

			boolean hasAdded = false;
			
			ShrineSocket lastSocket = null;
			// The loop runs to the end, but once hasAdded is set the remaining sockets are
			// skipped, so only the first socket that accepts the item gets it.
			for (ShrineSocket shrineSocket : sockets) {
				if (!hasAdded) {
					// Get the item type in the socket before adding
					ItemType existingItemType = shrineSocket.getCurrentItemType();
					
					// The previous item was read first so that a replaced offering can be returned
					// to the tray.
					if (shrineSocket.tryAddingItemToSocket(itemType)) {
						hasAdded = true;
						lastSocket = shrineSocket;
						
						RPG.app.getSoundManager().playSound(Sounds.ui_rune_fusion_place_in_shrine.getAsset());
						
						if (type == RuneShrineType.WOODEN) {
							// Posted to run on the render thread in a later frame rather than
							// inside the current input handling.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.RUNE_OFFERING_SLOTTED));
								}
							});
						}
						
						// If we replaced an item, drop it back into the tray
						if (existingItemType != null) {
							// The replaced item's effect starts at the socket's centre, converted
							// to stage coordinates.
							Vector2 replaceFXPosition = shrineSocket.localToStageCoordinates(new Vector2(shrineSocket.getWidth() / 2, shrineSocket.getHeight() / 2));
							listener.onItemRemovedFromSocket(existingItemType, replaceFXPosition);
                        }
					}
				}
			}
			// The listener is told once, at the filled socket's centre; when no socket accepts the
			// item, it is only logged.
			if (hasAdded) {
				Vector2 fxPosition = lastSocket.localToStageCoordinates(new Vector2(lastSocket.getWidth() / 2, lastSocket.getHeight() / 2));
				listener.onItemSocketed(itemType, fxPosition);
            } else {
                Gdx.app.log("Shrine", "No Open Socket for Item: " + itemType);
            }
		}
	}
    
    /**
     * Socket contents are collected in socket order, and the tutorial event fires before the
     * rune-limit check, so it fires even when activation is refused.
     */
    private void activateShrine() {
    	List<ItemType> items = new ArrayList<ItemType>();
    	for (ShrineSocket socket : sockets) {
    		items.add(socket.getCurrentItemType());
    	}
    	
		// Dispatch activation event
		EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.RUNE_SHRINE_ACTIVATED));
    	
    	// Activation is refused at RUNE_LIMIT or more runes; sockets are cleared and buttons rebuilt
    	// instead of sending a request.
    	if(RPG.app.getYourUser().getRuneCount() < RuneHelper.RUNE_LIMIT) {
    		activateShrineInner(items);
    	} else {
    		// If the player has too many runes, stop them from activating another shrine
    		RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.SHRINE_RUNE_LIMIT.format(RPG.app.getYourUser().getRuneCount()));
    		// Each socket's visual and count are cleared, and the buttons are rebuilt.
    		for (ShrineSocket socket : sockets) {
        		socket.clearSocketVisualAndCount();
        		updateButtonUI();
    		}
    	}
    }
    
    /**
     * Repeats last rune shrine activation for player, if they still have the offerings
     */
    public void repeatActivation(List<ItemType> lastActivatedOfferings) {
    	// Null means there is no earlier roll to repeat; it is logged and nothing else happens.
    	if (lastActivatedOfferings == null) {
    		Gdx.app.error("Shrine", "No last activation to repeat");
    		return;
    	}
    	
    	// Check if user has enough items to repeat activation
    	List<ItemType> missingItems = new ArrayList<ItemType>();
    	// An entry counts as missing only when the user holds none of it, so an item listed twice
    	// passes with one in stock.
    	for (ItemType itemType : lastActivatedOfferings) {
    		if (RPG.app.getYourUser().getItemAmount(itemType) <= 0) {
    			missingItems.add(itemType);
    		}
    	}
    	
    	if (!missingItems.isEmpty()) {
    		// The first missing item wins unless a later one is a set offering. For example,
    		// missing [A, S1, S2] with S1 and S2 set items gives A, then S1, and stops there.
    		ItemType itemTypePriority = null;
    		for (ItemType missingItem : missingItems) {
    			if (itemTypePriority == null) {
    				itemTypePriority = missingItem;
    			} else if (RuneHelper.RUNE_SET_OFFERINGS.contains(missingItem)) {
        			// Priority of set items is higher than any other
        			itemTypePriority = missingItem;
                    break;
        		}
    		}
    		
    		// Prompt the player on how to gain item needed
    		if (itemTypePriority != null) {
    			// When the how-to window closes, the tray is refreshed so it shows any newly
    			// gained items.
    			UINavHelper.showHowToGetWindow(itemTypePriority, new BaseModalWindow.HideListener() {
                    @Override
                    public void hidden() {
                        listener.updateTray();
                    }
                });
    		}
    		return;
    	}
    	
    	// This goes straight to the request, skipping the tutorial event and the rune-limit check
    	// in activateShrine.
    	activateShrineInner(lastActivatedOfferings);
    }
    
    /**
     * The animation flag set here stays on until the results window hides. The request carries
     * advertisedCost and activationType from the last updateButtonUI.
     */
    private void activateShrineInner(List<ItemType> itemTypes) {
    	shrineScreen.setAnimationActive(true);
		
		ClientActionHelper.activateRuneShrine(type, itemTypes, advertisedCost, activationType);
		
		isLoopingAnimation = true;
		
		// Sockets are emptied and start their looping activation animation, which runs until the
		// server reply arrives.
		for (ShrineSocket socket : sockets) {
			socket.clearSocketCount();
			socket.doActivateAnimation();
			socket.playActivationAnimation(true);
			updateButtonUI();
		}
    }
    
    @Override
    protected void setStage(Stage newStage) {
    	// The old stage is read before super replaces it, to tell a removal apart from a first
    	// add.
    	Stage oldStage = getStage();
    	super.setStage(newStage);
    	// Remove the floating runes once the shrine leaves the stage
    	if (newStage == null && oldStage != null && floatingRunes != null) {
    		for (FloatingRune floatingRune : floatingRunes) {
    			floatingRune.remove();
    		}
    		floatingRunes.clear();
    	}
    }
    
    /**
     * This is the server reply. Null runes mean no result: the socket animations stop and no
     * results window opens. Otherwise a sound plays, and after 0.3 s the runes launch with a
     * further 0.35 s delay.
     */
    public void updateFromNetwork(final List<IRune> runes, final List<ItemType> offeringsUsed) {
    	if(shrineScreen.getTray() != null) {
    		shrineScreen.getTray().updateTray();
    	}
    	// Clearing these stops act from starting new waiting sounds; an already scheduled second
    	// sound still plays.
    	isLoopingAnimation = false;
    	isPlayingSound = false;
    	
    	if(runes != null) {
    		// The assert is only checked when Java assertions are enabled.
    		assert(offeringsUsed != null);
    		
    		playActivationSound();
    		
        	UIHelper.schedule(new Runnable() {
    			@Override
    			public void run() {
    				doRuneAnimation(runes, 0.35f, offeringsUsed);
    			}
    		}, 0.3f);
        } else {
        	for (ShrineSocket socket : sockets) {
        		socket.playActivationAnimation(false);
        	}
        }
    	// Buttons are rebuilt against the balances as they stand after the reply.
    	updateButtonUI();
    }

	private void playActivationSound() {
		// Each shrine type has its own roll sound; any other type plays none.
		switch (type) {
		case CRYSTAL:
			RPG.app.getSoundManager().playSound(Sounds.ui_rune_fusion_fuse_5.getAsset());
			break;
		case STONE:
			RPG.app.getSoundManager().playSound(Sounds.ui_rune_fusion_fuse_2.getAsset());
			break;
		case WOODEN:
			RPG.app.getSoundManager().playSound(Sounds.ui_rune_fusion_fuse_1.getAsset());
			break;
		default:
			break;
		}
	}
    
    /**
     * Launches are spread over 0.35 s. For example, with 5 runes runeDelay is 0.07 s, so with
     * delay 0.35 they appear at 0.35, 0.42, 0.49, 0.56 and 0.63 s.
     */
    private void doRuneAnimation(final List<IRune> runes, float delay, final List<ItemType> offeringsUsed) {
    	final float screenWidth = Gdx.graphics.getWidth();
    	final float screenHeight = Gdx.graphics.getHeight();
    	
    	float runeDelay = 0.35f / runes.size();
    	
    	for(int i=0; i < runes.size(); i++) {
    		ShrineSocket relevantSocket = null;
    		
    		// One socket launches every rune; two sockets alternate, with even indices from the
    		// first. With any other count the method returns before scheduling runes, the overlay
    		// or the results.
    		if (sockets.size == 1) {
    			relevantSocket = sockets.get(0);
    		} else if (sockets.size == 2) {
    			relevantSocket = i % 2 == 0 ? sockets.get(0) : sockets.get(1);
    		}
    		if (relevantSocket == null) {
    			return;
    		}
    		
    		final Vector2 initialPos = relevantSocket.localToStageCoordinates(new Vector2(relevantSocket.getWidth() / 2, relevantSocket.getHeight() / 2));
    		// Destinations are spread evenly across the width at half the height. For example, 2
    		// runes on a 1000 px width go to x 333.3 and 666.7.
    		final Vector2 dest = new Vector2((i + 1) * screenWidth / (runes.size() + 1), 0.5f * screenHeight);
    		
    		addFloatingRune(initialPos, dest, delay + i * runeDelay, runes.get(i));
    	}
    	
    	// Make the screen dark
    	final Image darkOverlay = shrineScreen.getDarkOverlay();
    	if (darkOverlay != null) {
    		// Any earlier fade on the overlay is killed so that it restarts from transparent.
    		tweenManager.killTarget(darkOverlay);
        	darkOverlay.getColor().a = 0f;
        	tweenManager.add(Tween.to(darkOverlay, ActorAccessor.ALPHA, 1f).delay(delay).target(1));
    	}
    	
    	// Stop the socket activation animations
    	Tween tween = Tween.call(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				for (ShrineSocket socket : sockets) {
					socket.playActivationAnimation(false);
				}
			}
		}).delay(0.25f + delay);
		tweenManager.add(tween);
    	
		// Depending on how many runes we have, add more showtime.
		float showTime = 0.85f; // One rune rolled, animate and make sure light shows up
		// Any count other than 2 or 5 keeps 0.85 s. For example, 5 runes with delay 0.35 open the
		// results 2.2 s after this call.
		if(runes.size() == 2) {
		    showTime = 1.1f;
		} else if(runes.size() == 5) {
		    showTime = 1.85f;
		}
		
    	// Once delay has passed, show the results window
    	Tween doneTween = Tween.call(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// Hide floating runes
		    	for (FloatingRune floatingRune : floatingRunes) {
		    		// Runes are removed here as well as in setStage, so none are left above the
		    		// results window.
		    		floatingRune.remove();
		    	}
		    	floatingRunes.clear();
		    	
		    	// Remove the dark overlay
		    	Image currentOverlay = shrineScreen.getDarkOverlay();
		    	if (currentOverlay != null) {
		    		tweenManager.killTarget(currentOverlay);
		            currentOverlay.getColor().a = 0f;
		        }
		    	
		    	// Cost, free uses and activation type are recomputed now, after the reply changed
		    	// the balances, and this shrine is passed in so the window can repeat the roll;
		    	// hiding the window clears the animation flag.
		    	ShrineResultsWindow results = new ShrineResultsWindow(skin, getDiamondCost(), 
		    			getFreeUsesCount(), isDiamondCostOnSale(), Shrine.this, offeringsUsed, runes, getActivationType());
                results.setHideListener(new BaseModalWindow.HideListener() {
                    @Override
                    public void hidden() {
                        shrineScreen.setAnimationActive(false);
                    }
                });
		    	results.show();
			}
		}).delay(showTime + delay);
    	tweenManager.add(doneTween);
    }
    
    /**
     * The cost is 0 whenever the user holds the roll resource or item, so this is true in those
     * cases.
     */
    private boolean haveDiamonds() {
		int diamondCost = getDiamondCost();
    	boolean haveDiamonds = diamondCost == 0 || RPG.app.getYourUser().getResource(ResourceType.DIAMONDS) >= diamondCost;
    	return haveDiamonds;
    }
    
    /**
     * An empty socket array counts as not full, so the green button never shows without sockets.
     */
    private boolean allSocketsAreFull() {
    	boolean allSocketsAreFull = false;
    	if (sockets.size != 0) {
    		allSocketsAreFull = true;
		    for (ShrineSocket shrineSocket : sockets) {
		        allSocketsAreFull = shrineSocket.isEmpty() ? false : allSocketsAreFull;
		    }
    	}
    	return allSocketsAreFull;
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        // A stopped countdown that still has time left is restarted.
        if (!timeLabel.isUpdating() && timeLabel.getRemainingTime() > 0) {
        	timeLabel.setUpdating(true);
        }
        
        boolean haveDiamonds = haveDiamonds();
    	boolean allSocketsAreFull = allSocketsAreFull();
    	// Visibility is recomputed every frame, so exactly one of the two buttons shows.
    	greenButton.setVisible(haveDiamonds && allSocketsAreFull);
        grayButton.setVisible(!haveDiamonds || !allSocketsAreFull);
        
        // If they're due to be played, play server latency sounds every 1.5s
        if(isLoopingAnimation && !isPlayingSound) {
        	RPG.app.getSoundManager().playSound(Sounds.ui_rune_server_latency_A.getAsset());
        	isPlayingSound = true;
        	
        	UIHelper.schedule(new Runnable() {
				@Override
				public void run() {
					RPG.app.getSoundManager().playSound(Sounds.ui_rune_server_latency_B.getAsset());
					isPlayingSound = false;
				}
			}, 1.5f);
        }
    }

    /**
     * Only sockets that accept the item glow; null turns every glow off.
     */
    public void setSelectedItem(ItemType item) {
        this.selectedItem = item;
        if (this.selectedItem != null) {
            for (ShrineSocket s : sockets) {
                s.setGlowVisible(s.socketAcceptsItem(item));
            }
        } else {
            for (ShrineSocket s : sockets) {
                s.setGlowVisible(false);
            }
        }
    }
    
    /**
     * Diamonds are charged only when the user holds neither the roll resource nor the roll item;
     * the price is RuneHelper's cost for the true flag, which isDiamondCostOnSale compares with
     * the false one.
     */
    private int getDiamondCost() {
    	int diamondCost = 0;
    	ResourceType resourceType = RuneStats.getShrineRollResource(type);
    	if (RPG.app.getYourUser().getResource(resourceType) <= 0) {
    		ItemType itemType = RuneStats.getShrineRollItem(type);
    		if (RPG.app.getYourUser().getItemAmount(itemType) <= 0) {
    			diamondCost = RuneHelper.getShrineActivationCost(type, true);
    		}
    	}
    	return diamondCost;
    }
    
    private boolean isDiamondCostOnSale() {
    	return RuneHelper.getShrineActivationCost(type, true) < RuneHelper.getShrineActivationCost(type, false);
    }
    
    /**
     * Returns the infinite marker for a zero-cost shrine; otherwise the item amount plus the
     * resource balance. For example, 2 items and 1 resource give 3.
     */
    private int getFreeUsesCount() {
    	int freeUses = 0;
    	if(RuneStats.getShrineActivationCost(type) == 0) {
    		freeUses = FREE_USES_INFINITE;
    	} else {
    		ItemType itemType = RuneStats.getShrineRollItem(type);
        	freeUses += RPG.app.getYourUser().getItemAmount(itemType);
        	ResourceType resourceType = RuneStats.getShrineRollResource(type);
        	freeUses += RPG.app.getYourUser().getResource(resourceType);
    	}
    	return freeUses;
    }
    
    /**
     * The resource is preferred over the item, and diamonds are the last resort; a zero-cost
     * shrine reports DIAMONDS, which updateButtonUI turns into FREE buttons.
     */
    private RuneShrineActivationType getActivationType() {
    	if(RuneStats.getShrineActivationCost(type) == 0) {
    		// Can use the shrine as often as you want, so its diamonds
			return RuneShrineActivationType.DIAMONDS;
    	}
    	ResourceType resourceType = RuneStats.getShrineRollResource(type);
    	if (RPG.app.getYourUser().getResource(resourceType) > 0) {
			return RuneShrineActivationType.RESOURCE;
		}
		ItemType itemType = RuneStats.getShrineRollItem(type);
		if (RPG.app.getYourUser().getItemAmount(itemType) > 0) {
			return RuneShrineActivationType.ITEM;
		}
		return RuneShrineActivationType.DIAMONDS;
    }
    
    private void addFloatingRune(final Vector2 initialPos, final Vector2 destination, float delay, IRune rune) {
        // Outside RuneShrineScreen the rune is neither created nor tracked.
        if (!(RPG.app.getScreenManager().getScreen() instanceof RuneShrineScreen)) {
            return;
        }
        
        final FloatingRune floatingRune = new FloatingRune(rune);
    	floatingRune.setDestination(destination);
    	
    	floatingRunes.add(floatingRune);
    	
    	// Once the delay has passed, add the rune to our stage.
        Tween tween = Tween.call(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				RPG.app.getStage().addActor(floatingRune);
				// Make sure we're at the same spot we were in when we were created.
				floatingRune.setX(initialPos.x);
                floatingRune.setY(initialPos.y);
			}
		}).delay(delay);
    	tweenManager.add(tween);
    }
    
    /**
     * Each frame the rune moves lerp times delta of its remaining distance to the destination; at
     * 60 fps that is about 6.7% per frame. It is hidden while any screen window is open.
     */
    class FloatingRune extends Table {
    	private Vector2 destination = new Vector2();
    	
    	private float lerp = 4f;
    	
    	public FloatingRune(IRune rune)
        {
        	// Create a stack with the particle effects behind the actual icon.
           Stack stack = new Stack();
           
           BaseRuneIcon runeIcon = new BaseRuneIcon(skin, rune);
           
           ParticleEffectContainer floatingStoneFlash = new ParticleEffectContainer(ParticleType.Rune_Shrine_flashStone);
           // Both effects use the same ratio of the ph and dp values so that they scale together.
           floatingStoneFlash.setEffectScale(UIHelper.ph(50) / UIHelper.dp(100f));
           ParticleEffectContainer floatingStoneFlame = new ParticleEffectContainer(ParticleType.Rune_Shrine_floatingStoneFollow);
           floatingStoneFlame.setEffectScale(UIHelper.ph(50) / UIHelper.dp(100f));
           
           stack.add(floatingStoneFlash);
           stack.add(floatingStoneFlame);
           stack.add(runeIcon);
           
           add(stack).size(UIHelper.ph(20));
           row();
           
           // Now add stars
           
           int stars = rune.getStars();
           Table starTable = new Table();
           for(int i=0; i < stars; ++i) {
               // One star image is added per star; the negative padding packs them together.
               starTable.add(new Image(skin.getDrawable("base/enchanting/star_on"), Scaling.fit)).size(UIHelper.dp(15)).pad(UIHelper.dp(-2));
           }
           starTable.getColor().a = 0;
           
           add(starTable).align(Align.center).padTop(UIHelper.dp(-8f));
           
           // The stars fade in over 0.5 s after 0.25 s on the app's tween manager, not on the
           // shrine's.
           Tween tween = Tween.to(starTable, ActorAccessor.ALPHA, 0.5f).delay(0.25f).target(1f);
           RPG.app.getTweenManager().add(tween);
        }
    	
    	@Override
        public void act(float delta) {
    		super.act(delta);
            setX(MathUtils.lerp(getX(), destination.x, lerp * delta));
            setY(MathUtils.lerp(getY(), destination.y, lerp * delta));
            
            // Don't display these when there is at least one modal window
            setVisible(RPG.app.getScreenManager().getScreen().getScreenWindows().isEmpty());
        }
    	
    	public void setDestination(Vector2 dest) {
        	destination = dest;
        }
    }

}
