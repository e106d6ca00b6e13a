/*
 * Shows a window that reveals reward drops one at a time and then pops in a dismiss button. The
 * constructor pairs each drop with a flag, picks a multi-drop or single-drop view, and wires the
 * chest-open callback to run the shared ShowTask. Each ShowTask run adds one drop to the view and
 * schedules the next run through startRevealAction, except for hero drops, where the hero window's
 * hide restarts the chain. Once the list is used up, gold totals are checked against an upper
 * limit and the dismiss button animates in. Until the button is visible, hide() does nothing
 * unless an automatic expedition is running.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.ChestHelper;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.animations.OpeningChest;
import com.prirevik.rpg.ui.animations.PBActions;
import com.prirevik.rpg.ui.prompts.NewHeroWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.ChestDetailScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.UpperLimitWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Show a list of items awarded
 */
public class LootOverlay extends BorderedWindow
{
    protected static Log LOG = LogFactory.getLog(ChestDetailScreen.class);
    
    private static final int LOOT_PER_ROW = 5;
    
    // Length of time to wait before revealing the next drop
    private float LOOT_DELAY = 0.15f;
    
    /**
     * Index of the next entry in the loot list to reveal. Only ShowTask.run advances it, and once
     * it reaches the list size the next run shows the dismiss button.
     */
    protected int              nextButtonToShow = 0;
    protected NewHeroWindow    newHeroOverlay;
    /**
     * Source of the drops to reveal, also asked by the hero listener whether a drop unlocked its
     * hero.
     */
    protected ChestHelper.LootResults loot;
    
    protected TextButton dismissButton;
    /**
     * The one task shared by the chest-open callbacks and every delayed reveal action. Its
     * progress lives in nextButtonToShow, not in the task itself.
     */
    protected ShowTask   showTask;
    
    /**
     * The pending delay-then-reveal sequence, kept so startRevealAction can settle and detach it
     * before queuing a new one.
     */
    private SequenceAction     action;
    private TenLootView lootView;
    
    public LootOverlay(ChestType chestType, ChestHelper.LootResults loot_) {
        super(Strings.LUCKY_YOU.toString());
        
        loot = loot_;
        
        // Set up loot view & contents
        Array<KeyValuePair<RewardDrop, Boolean>> itemList = 
            new Array<KeyValuePair<RewardDrop, Boolean>>();
        // The task gets the list while it is still empty. It keeps the same Array reference, so
        // the drops appended further down are still seen when it runs.
        showTask = new ShowTask(itemList);
        // More than one drop uses TenLootView, and one or zero drops use OneLootView. Both start
        // the first reveal at once when the chest opens, with no delay.
        if ( loot.lootDrops.size() > 1 ) {
            lootView = new TenLootView(skin, chestType, new OpeningChest.OpeningChestListener() {
                @Override
                public void onChestOpen() {
                    showTask.run();
                }
            });
        }
        else {
            lootView = new OneLootView(skin, chestType, new OpeningChest.OpeningChestListener() {
                @Override
                public void onChestOpen() {
                    showTask.run();
                }
            });
        }
        
        // Set up button that shows up at the end
        dismissButton = Styles.createTextButton(skin, Strings.SWEET, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
        // Stays hidden until the final ShowTask run scales it in. hide() checks this visibility,
        // so the window cannot be closed before every drop is shown.
        dismissButton.setVisible(false);
        dismissButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                LootOverlay.this.hide();
            }
        });
        
        // Set up title, loot and dismiss button
        content.add(Styles.createLabel(Strings.YOU_GOT, Style.Fonts.Klepto_Shadow, 24, "soft_orange")).colspan(5).padBottom(UIHelper.dp(4));
        content.row();
        content.add(this.lootView).expand().fill();
        content.row();
        if ( !TutorialHelper.isFlagSet(TutorialFlag.HIDE_TAP_FOR_DETAILS_ON_LOOT) ) {
            content.add(Styles.createLabel(Strings.TAP_ITEM_FOR_DETAILS, Style.Fonts.Klepto_Shadow, 16, "white")).padTop(UIHelper.dp(8));
        }
        // A negative bottom pad of 30% of the button's height drops it below the content edge. For
        // example, a preferred height of 40 gives a pad of -12.
        noPaddingContent.add(dismissButton).bottom().padBottom(dismissButton.getPrefHeight() * -0.3f).expand().minWidth(UIHelper.dp(105));
        
        // Stash the loot
        for ( RewardDrop loot : loot_.lootDrops ) {
            // The Boolean is always false here, and ShowTask only reads the key.
            itemList.add(new KeyValuePair<RewardDrop, Boolean>(loot, false));
        }

        // During an automatic expedition the window closes itself after one second. The hide()
        // override lets this through even though the dismiss button is not yet visible.
        if ( RPG.app.automaticExpedition ) {
            UIHelper.schedule(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, 1.0f);
        }
    }
    
    @Override
    public void hide() {
        if ( dismissButton.isVisible() || RPG.app.automaticExpedition ) {
            super.hide();
        }
    }
    
    /**
     * Before queuing a new sequence, any pending one is advanced by one second and removed, so at
     * most one reveal sequence stays attached to the window.
     */
    private void startRevealAction(float revealDelay) {
        if ( action != null ) {
            action.act(1);
            removeAction(action);
        }
        
        // Waits revealDelay seconds, then runs showTask. Because a normal drop calls back here,
        // this forms a self-repeating chain: five plain drops with a 0.15 delay appear about 0.15
        // s apart after the first one.
        action = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(revealDelay),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.run(showTask));
        
        addAction(action);
    }
    
    /**
     * Extends Timer.Task, which makes it a Runnable. That lets the same instance be called
     * directly by the chest-open callback and wrapped by Actions.run.
     */
    public class ShowTask extends Timer.Task 
    {
        private Array<KeyValuePair<RewardDrop, Boolean>> lootList;

        public ShowTask(Array<KeyValuePair<RewardDrop, Boolean>> lootList_) {
            lootList = lootList_;
        }

        @Override
        public void run() {
            // A new listener is built on every run. The view calls it when a drop's animation
            // arrives, and only hero drops trigger anything.
            TenLootView.LootDropAnimationListener lootListener = new TenLootView.LootDropAnimationListener() {
                @Override
                public void reachedDestination(RewardDrop loot) {
                    if ( loot.wasHeroDrop ) {
                        UnitType unitType = ItemStats.getUnitType(loot.itemType);
                        
                        // No conversion when this drop unlocked the hero
                        int convertedStars = LootOverlay.this.loot.wasHeroUnlock(loot) ? 0 : UnitStats.getStartingStars(unitType);
                        
                        // Fill out the hero conversion message, if there will be a conversion
                        String heroMessage = null;
                        // A hero unlock gives 0 stars and no message. Otherwise the hero's
                        // starting stars are converted to a soul-stone count, which is shown in
                        // the window text.
                        if ( convertedStars > 0 ) {
                            final int numStones = HeroHelper.getSoulStoneConversion(convertedStars);
                            heroMessage = Strings.HERO_TO_STONE_CONVERSION_FORMAT.format(DisplayStringUtil.getUnitString(unitType), numStones);
                        }
                        
                        // Closing the hero window restarts the reveal chain after LOOT_DELAY. This
                        // is needed because run() skipped scheduling for hero drops, and without
                        // it the reveal would stop at this drop.
                        newHeroOverlay = new NewHeroWindow(skin, unitType, heroMessage, Sounds.got_a_new_hero) {
                            @Override
                            public void hide(int buttonID) {
                                super.hide(buttonID);
                                LootOverlay.this.startRevealAction(LootOverlay.this.LOOT_DELAY);
                                LootOverlay.this.newHeroOverlay.clear();
                            }
                            
                            @Override
                            public BaseModalWindow show() {
                                super.show();
                                
                                return this;
                            }
                        };
                        
                        newHeroOverlay.show();
                    }
                }
            };
            
            // Reveals one more drop while entries remain; otherwise it wraps up and shows the
            // dismiss button.
            if ( nextButtonToShow < lootList.size ) {
                KeyValuePair<RewardDrop, Boolean> loot = lootList.get(nextButtonToShow);
                // Passes the drop's position and the total count so the view can place it.
                lootView.addLoot(loot.getKey(), true, lootListener, nextButtonToShow, lootList.size);
                
                // Hero drops do not schedule the next reveal here; the chain resumes from the hero
                // window's hide.
                if ( !loot.getKey().wasHeroDrop ) {
                    startRevealAction(LOOT_DELAY);
                }
                
                ++nextButtonToShow;
            }
            else {
                // Runs once, after every drop has been revealed.
                checkUpperLimitResourceType(ResourceType.GOLD);
                
                // Centring the origin makes the scale animation grow from the button's middle
                // instead of its corner.
                dismissButton.setOrigin(dismissButton.getWidth()/2, dismissButton.getHeight()/2);
                // Turns on transform so scaling applies, snaps to zero scale, makes the button
                // visible (which also lets hide() close the window), bounces to full size over
                // 0.25 s, then turns transform off.
                dismissButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                                        PBActions.transform(true), 
                                        com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0, 0, 0, null),
                                        com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(true),
                                        com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, .25f, Interpolation.bounceOut),
                                        PBActions.transform(false)));
            }
        }
        
        /**
         * Totals the quantity of every drop of the given resource. For example, gold drops of 100
         * and 50 give 150. A total of 0 skips the check, and if the check leaves a shared limit
         * window, it is added onto this overlay.
         */
        private void checkUpperLimitResourceType(ResourceType resourceType) {
            int number = 0;
            for ( RewardDrop loot : loot.lootDrops ) {
                number += loot.resourceType == resourceType ? loot.quantity : 0;
            }
            if ( number > 0 ) {
                UpperLimitWindow.checkLimit(resourceType, number, null);
                if ( null != UpperLimitWindow.upperLimitWindow ) {
                    addActor(UpperLimitWindow.upperLimitWindow);
                }
            }
        }
    }
}
