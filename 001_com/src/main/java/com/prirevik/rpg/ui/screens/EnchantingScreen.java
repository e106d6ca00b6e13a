/*
 * Builds the enchanting menu in three columns: a hero panel for picking a hero and gear slot, an
 * item panel showing the chosen item with its stats and a large star that fills with pending
 * points, and a materials panel listing owned enchanting materials grouped by point value. Tapping
 * a material records it in the shared materials map and undo list, then ItemTable.updateMaterial
 * recomputes how many stars the queued points would add, spawns or drops floating stars to match,
 * and rebuilds the buttons. An enchant sends the queue through ClientActionHelper; on success,
 * timed tweens play fly text and star effects, then clear progress and rebuild all three panels.
 * show, hide and the gold listener use panels that createUI builds, so they depend on createUI
 * having run.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.logic.EnchantingHelper;
import com.prirevik.rpg.game.objects.ClientEquippedItem;
import com.prirevik.rpg.game.objects.IEquippedItem;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.prompts.EnchantingChooseHeroWindow;
import com.prirevik.rpg.ui.prompts.HeroPickListener;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseScreenHeader;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.ExperienceRepeatClickListener;
import com.prirevik.rpg.ui.widgets.GenericPurchasePrompt;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.YourResourceView;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen-level state shared by the inner panels: materials holds the queued count per type,
 * materialChangeList records the order types were added so they can be undone, and floatingStars
 * holds one actor per star the queue would add beyond the item's current stars.
 */
public class EnchantingScreen extends BaseMenuScreen {
    private final int headingSize;
    private final float contentTopPadding;

    /**
     * Queued count per material type for the next enchant; a type's key is removed when its count
     * reaches zero, so isEmpty() reliably means nothing is queued, and several checks on this
     * screen depend on that.
     */
    private final Map<ItemType, Integer> materials;
    /**
     * Position i matches the i-th new star; on a successful enchant it is re-aimed at the icon's
     * star slot prevVisualStars + i.
     */
    private final List<FloatingStar> floatingStars;
    private YourResourceView goldResourceView;
    /**
     * Set while an enchant request is in flight, so gold events during that window refresh only
     * the gold display and do not rebuild the item panel's buttons; the result callback resets it.
     */
    private boolean ignoreGoldChange;
    
    private HeroTable heroTable;
    private ItemTable itemTable;
    private MaterialsTable materialsTable;
    
    /**
     * One entry per addMaterial call, newest last; undoMaterial pops the newest, so each press of
     * Clear removes a single queued unit rather than the whole queue.
     */
    private final List<ItemType> materialChangeList;
    
    // For iPhone X bezels.
    private final float WIDTH_DEFAULT = 1.0f;
    /**
     * Narrower factor applied to side-panel minimum widths, divider widths and slot star sizes
     * when the device reports safe-area insets.
     */
    private final float WIDTH_IPHONE_X = 0.85f;
    /**
     * Stays 0 until createUI sets it; SimpleSlotView multiplies its star size by this value.
     */
    private float scale = 0.0f;
    
    /**
     * The listener and the sound assets are registered here; the panels themselves are only built
     * in createUI.
     */
    public EnchantingScreen() {
        super("EnchantingScreen");
        
        headingSize = 18;
        contentTopPadding = UIHelper.dp(10.0f);
        
        materials = new HashMap<ItemType, Integer>();
        floatingStars = new ArrayList<FloatingStar>();
        ignoreGoldChange = false;
        materialChangeList = new ArrayList<ItemType>();
        
        // Gold changes refresh the header display and, unless an enchant request is pending,
        // re-run updateMaterial so the enchant button's colour follows whether the cost is still
        // affordable.
        addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
            @Override
            public void onEvent(UserChangeEvent event) {
                switch (event.getProperty()) {
                    case GOLD: {
                        goldResourceView.resourceEvent();
                        if (!ignoreGoldChange) itemTable.updateMaterial();
                        break;
                    }
                    default: break;
                }
            }
        });
        
        // Preloaded so the hero arrows and the successful-enchant callback can play them without
        // loading at click time.
        requireAsset(Sounds.enchanting_choose_hero.getAsset(), Sound.class);
        requireAsset(Sounds.enchanting_get_item.getAsset(), Sound.class);
    }
    
    @Override
    public void createUI() {
        super.createUI();
        // Reset on every build so a rebuild on a device without insets does not keep an earlier
        // narrower value.
        scale = WIDTH_DEFAULT;
        
        final Vector3 safeAreaInsets = RPG.app.getIOSSafeAreaInsets();
        // The narrow scale is used only when insets are reported and all three of x, y and z are
        // nonzero; null or any zero component keeps the default width.
        if (safeAreaInsets != null
            && safeAreaInsets.x != 0.0f && safeAreaInsets.y != 0.0f && safeAreaInsets.z != 0.0f) {
            scale = WIDTH_IPHONE_X;
        }
        
        // How to play button
        Button infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
        // Opens the how-to-play deck for enchanting, anchored to this button.
        infoButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                new HowToPlayWindow(HowToPlayDeckType.ENCHANTING, infoButton)
                        .show();
            }
        });
        
        UIHelper.addInfoButtonGlow(infoButton, BaseTitleScreen.INFO_BUTTON_SIZE, HowToPlayDeckType.ENCHANTING);
        
        // Title
        com.badlogic.gdx.scenes.scene2d.ui.Label title = Styles.createLabel(Strings.ENCHANTING_SCREEN_TITLE, Style.Fonts.Klepto_Shadow, 24, "white");
        
        // Title icon
        Image icon = new Image(skin.getDrawable("base/enchanting/icon_enchanting"), Scaling.fit);

        // Create our gold resource view
        goldResourceView = new YourResourceView(skin, ResourceType.GOLD, true);
        
        // Title and button table
        Table table = new Table();
        // The icon is 1.2 times the title height, and the negative top and bottom pads of 0.6 each
        // cancel that height, so the row is sized by the title alone. For a 30 px title, the icon
        // is 36 px and the pads are -18 and -18, so the icon's cell adds 0 to the row; padRight of
        // -12 pulls the title over the icon's edge.
        table.add(icon).size(title.getPrefHeight()*1.2f).padTop(title.getPrefHeight()*-0.6f).padBottom(title.getPrefHeight()*-0.6f).padRight(title.getPrefHeight()*-0.4f);
        table.add(title);
        table.add(infoButton).size(UIHelper.dp(30.0f));
        
        // Add gold view to table and move it
        Table goldTable = new Table();
        // Pushes the gold display to the right edge while keeping BaseScreenHeader.MENU_WIDTH
        // clear on its right.
        goldTable.add(goldResourceView).expandX().right().width(UIHelper.pw(17.0f)).padRight(BaseScreenHeader.MENU_WIDTH);
        
        // Build header content
        Stack headerContent = new Stack();
        // Stack children are drawn in insertion order: the texture first, then the glow, then the
        // title row, with the gold row on top.
        headerContent.add(new Image(skin.getDrawable("base/textures/hud_texture")));
        headerContent.add(new Image(skin.getDrawable("base/enchanting/header_glow")));
        headerContent.add(table);
        headerContent.add(goldTable);
        
        header.getContentArea().setActor(headerContent);
        
        // Starts on the first hero in the sorted list; this also fires a tutorial state event.
        heroTable = new HeroTable();
        heroTable.selectHero(0);
        
        // Starts with no slot chosen, so currentSlot is null and updateMaterial does nothing until
        // a slot is picked.
        itemTable = new ItemTable();
        itemTable.layoutEmpty();
        
        materialsTable = new MaterialsTable();
        
        // The side columns grow to the full height and are at least 30% of the screen width times
        // scale; the item column between them takes the rest.
        content.add(heroTable).expandY().fillY().minWidth(UIHelper.pw(scale * 30.0f));

        Image vdivider = new Image(skin.getDrawable("common/common/black_border_right"));
        vdivider.getColor().a = 0.7f;
        // The border's width is cancelled by its negative left pad, so it overlaps the hero panel
        // instead of widening the row. At scale 1 the width is 10 dp and the pad is -10 dp, for a
        // net 0; at 0.85 the width is 8.5 dp, for a net -1.5 dp.
        content.add(vdivider).expandY().fillY().width(UIHelper.dp(10.0f * scale)).padLeft(UIHelper.dp(-10.0f));
        
        content.add(new Image(skin.getDrawable("base/textures/divider"))).expandY().fillY().width(UIHelper.dp(6.0f*scale));
        content.add(itemTable).expand().fill().uniformX();
        content.add(new Image(skin.getDrawable("base/textures/divider"))).expandY().fillY().width(UIHelper.dp(6.0f*scale));

        vdivider = new Image(skin.getDrawable("common/common/black_border_left"));
        vdivider.getColor().a = 0.7f;
        // Mirror of the left border: the negative right pad makes it overlap the materials panel.
        content.add(vdivider).expandY().fillY().width(UIHelper.dp(10.0f * scale)).padRight(UIHelper.dp(-10.0f));
        
        content.add(materialsTable).expandY().fillY().minWidth(UIHelper.pw(scale * 30.0f));
        
        // Moves the item panel to the end of the content table's children so it draws last; its
        // negatively padded slot and large star then paint over the neighbouring dividers.
        itemTable.toFront();
    }
    
    /**
     * Compares the user's VIP level with the unlock level of the max-enchant feature. The result
     * decides whether the diamond row appears, and also the item icon size and the button area
     * height.
     */
    private static boolean diamondEnchantUnlocked() {
        return RPG.app.getYourUser().getVIPLevel() >= VIPStats.getUnlockLevel(VIPFeature.ENCHANT_MAX);
    }
    
    /**
     * The map is cleared before resetCounts because each icon's count is owned amount minus queued
     * amount, so clearing first restores full counts. Stars are disabled before removal so any
     * delayed appearance callback for them returns early instead of putting them back on the
     * stage.
     */
    private void clearCurrentProgress() {
        materials.clear();
        materialsTable.resetCounts();
        for (FloatingStar star : floatingStars) {
            star.setDisabled(true);
            star.remove();
        }
        floatingStars.clear();
        materialChangeList.clear();
        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.ENCHANTING_STATE_CHANGE));
    }
    
    @Override
    public void hide() {
        // Dropping progress on hide means a queue and its floating stars never survive leaving the
        // screen.
        clearCurrentProgress();
        super.hide();
    }
    
    @Override
    public void show() {
        super.show();
        // Rebuilds the hero panel at the stored index, which redraws slot stars, and rebuilds the
        // materials list from the user's current item amounts. The sorted hero list itself is
        // cached and not re-read.
        heroTable.refreshUI();
        materialsTable.layoutItems();
    }
    
    /**
     * Does not check availability itself; the material icon's listener checks getAvailableCount
     * before calling it. A new type starts at 1, an existing one is incremented.
     */
    private void addMaterial(ItemType type) {
        if (materials.containsKey(type)) {
            materials.put(type, materials.get(type) + 1);
        } else {
            materials.put(type, 1);
        }
        // Recorded after the count so undoMaterial always finds a matching map entry for the last
        // list element.
        materialChangeList.add(type);
        // Recomputes pending stars and buttons, and notifies the tutorial.
        handleMaterialChanged();
    }
    
    /**
     * Does nothing on an empty undo list. It decrements the newest type, removes the key at zero
     * to keep the isEmpty rule, refreshes only that type's icon count, and lets updateMaterial
     * trim any floating stars the smaller queue no longer earns.
     */
    private void undoMaterial() {
        if (!materialChangeList.isEmpty()) {
            ItemType type = materialChangeList.get(materialChangeList.size()-1);
            if (materials.containsKey(type)) {
                materials.put(type, materials.get(type) - 1);
                if (materials.get(type) <= 0) {
                    materials.remove(type);
                }
            }
            materialChangeList.remove(materialChangeList.size()-1);
            materialsTable.updateCount(type);
            handleMaterialChanged();
        }
    }
    
    /**
     * Central change hook for both add and undo: the item panel first, then a tutorial event, then
     * a delayed tutorial update.
     */
    private void handleMaterialChanged() {
        itemTable.updateMaterial();
        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.ENCHANTING_STATE_CHANGE));
        TutorialHelper.updateForTutorialDelayed();
    }
    
    /**
     * Only the second button runs the action; Cancel or any other result leaves the current queue
     * untouched. The action itself is expected to clear progress.
     */
    private void confirmItemSwitch(final Runnable switchRunnable) {
        DecisionPrompt prompt = new DecisionPrompt();
        prompt.setButton1Text(Strings.CANCEL);
        prompt.setButton2Text(Strings.ENCHANT_CONFIRM_ITEM_CHANGE_BUTTON);
        prompt.setInfo(Strings.ENCHANT_CONFIRM_ITEM_INFO);
        prompt.setListener(new DecisionListener() {
            @Override
            public void onDecision(DecisionResult decision) {
                if (decision == DecisionResult.BUTTON_2) {
                    switchRunnable.run();
                }
            }
        });
        prompt.show();
    }
    
    /**
     * Gives the item icon 15% of screen width when the extra diamond button row is shown and 20%
     * otherwise. ItemTable reads it once in its constructor.
     */
    private static float getIconSize() {
        return diamondEnchantUnlocked() ? UIHelper.pw(15.0f) * 1.0f : UIHelper.pw(20.0f) * 1.0f;
    }
    
    /**
     * Room for two button rows (80 dp) when max enchant is unlocked, otherwise one (45 dp).
     */
    private float getButtonsMinHeight() {
        return diamondEnchantUnlocked() ? UIHelper.dp(80.0f) : UIHelper.dp(45.0f);
    }
    
    /**
     * The star joins floatingStars at once, so counts such as currentItemHasPendingFullStars
     * include it immediately, but it reaches the stage only when the delayed call fires. It then
     * appears at initialPos at double size, shrinks to normal over 0.5 s, and its own act() drifts
     * it toward the destination.
     */
    private void addFloatingStar(Vector2 initialPos, Vector2 destination, float delay, boolean resetVisual) {
        final FloatingStar star = new FloatingStar();
        star.setDestination(destination);
        floatingStars.add(star);
        
        final Tween tween = Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                    
                // A star removed or cleared before its delay has run is disabled, so it never
                // appears.
                if (star.isDisabled()) return;
                RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
                RPG.app.getStage().addActor(star);
                star.setX(initialPos.x);
                star.setY(initialPos.y);
                star.setTransform(true);
                star.setScale(2.0f);
                // Origin at the centre so the scale tween shrinks the star around its middle
                // rather than its corner.
                star.setOrigin(star.getWidth()/2.0f, star.getHeight() / 2.0f);
                        
                Tween scaleTween = Tween.to(star, ActorAccessor.SCALE, 0.5f)
                    .target(1.0f);

                tweenManager.add(scaleTween);
                
                // Drops the large star's drawn fill to empty; its draw method then eases the fill
                // back up to the current target percent.
                if (resetVisual) {
                    itemTable.setLargeStarVisualPercent(0.0f);
                }
            }
            
        }).delay(delay);
        
        tweenManager.add(tween);
    }
    
    /**
     * Removes the newest star only, matching undo order. killTarget stops its scale tween, and the
     * disabled flag stops a delayed appearance that has not fired yet. An empty list is a no-op.
     */
    private void removeFloatingStar() {
        if (!floatingStars.isEmpty()) {
            FloatingStar star = floatingStars.get(floatingStars.size()-1);
            star.setDisabled(true);
            tweenManager.killTarget(star);
            star.remove();
            floatingStars.remove(floatingStars.size()-1);
        }
    }
    
    @Override
    public boolean needs30FPSMinimum() {
        return true;
    }
    
    /**
     * Left panel: a translucent backdrop under a content table that setUnitData clears and refills
     * each time a hero is selected. index is a position in the cached sorted hero list.
     */
    class HeroTable extends Stack {
        private final Table content;
        
        private Table slotTable;
        
        private int index;
        
        /**
         * Built from the user's heroes on first use and then reused for the life of this panel,
         * including by refreshUI.
         */
        private List<UnitData> sortedHeroes = null;

        public HeroTable() {
            Image bg = Styles.colorImage(skin, 0, 0, 0, 0.5f, false);
            add(bg);
            
            content = new Table();
            add(content);
        }
        
        /**
         * Wraps out-of-range indices onto the list so the arrows cycle. With 5 heroes, -1 becomes
         * 4 and 5 becomes 0.
         */
        public void selectHero(int index) {
            List<UnitData> list = getSortedHeroList();
            
            while(index < 0) index += list.size();
            while(index >= list.size()) index -= list.size();
            this.index = index;
            
            setUnitData(list.get(index));
            EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.ENCHANTING_STATE_CHANGE));
        }
        
        /**
         * Matches by unit type rather than object identity, and falls back to the first hero when
         * no type matches.
         */
        private int getIndexForHero(UnitData heroToFind) {
            List<UnitData> list = getSortedHeroList();
            for (int i = 0; i < list.size(); ++i) {
                if (list.get(i).getType() == heroToFind.getType()) {
                    return i;
                }
            }
            return 0;
        }
        
        private List<UnitData> getSortedHeroList() {
            if (sortedHeroes != null) return sortedHeroes;
            this.sortedHeroes = new ArrayList<UnitData>();
            for (UnitData hero : RPG.app.getYourUser().getHeroes()) {
                this.sortedHeroes.add(hero);
            }
            // Order comes from Comparators.ENCHANTING_HEROES, so arrow order and the starting hero
            // follow that comparator.
            Collections.sort(sortedHeroes, Comparators.ENCHANTING_HEROES);
            return this.sortedHeroes;
        }
        
        private int getHeroCount() {
            int count = 0;
            for (@SuppressWarnings("unused") UnitData hero : RPG.app.getYourUser().getHeroes()) { ++count; }
            return count;
        }
        
        /**
         * Re-runs selectHero at the stored index to rebuild the portrait and slot views from
         * current unit data.
         */
        public void refreshUI() {
            selectHero(index);
        }
        
        /**
         * After a pick, the queue and item panel are cleared before the new hero is selected, so
         * no material queued for the old item carries over.
         */
        private void showChooseHeroWindow() {
            new EnchantingChooseHeroWindow(new HeroPickListener() {
                @Override
                public void onHeroPicked(UnitData hero) {
                    clearCurrentProgress();
                    itemTable.layoutEmpty();
                    selectHero(getIndexForHero(hero));
                }
            }, GameMode.ENCHANTING).show();
        }
        
        /**
         * Shared by both arrows: clear the queue, empty the item panel, then select; the index may
         * be one past either end, and selectHero wraps it.
         */
        private void clearItemAndSelectHero(int index) {
            clearCurrentProgress();
            itemTable.layoutEmpty();
            selectHero(index);
        }
        
        /**
         * The checks run in order: an empty slot and a white-rarity item each show an error and
         * stop; re-clicking the slot already shown does nothing; otherwise the item opens directly
         * when no slot is shown or nothing is queued, and through a discard confirmation when it
         * would replace a queue.
         */
        private void slotClicked(final HeroEquipSlot slot, final UnitData data) {
            ClientEquippedItem item = data.getItem(slot);
            if (item == null) {
                showErrorNotif(Strings.ENCHANT_NO_GEAR_IN_SLOT);
                return;
            } else if (ItemStats.getRarity(item.getType()) == Rarity.WHITE) {
                showErrorNotif(Strings.ENCHANT_WHITE_ITEM_ERROR);
                return;
            }
            if (itemTable.getCurrentSlot() == slot && itemTable.getCurrentUnitType() == data.getType()) {
                return;
            }
            // A null current slot means the item panel is in its empty layout, so there is nothing
            // to lose.
            if (itemTable.getCurrentSlot() == null || materials.isEmpty()) {
                itemTable.layoutSlot(data, slot, 0.0f);
            } else {
                DecisionPrompt prompt = new DecisionPrompt();
                prompt.setButton1Text(Strings.CANCEL);
                prompt.setButton2Text(Strings.ENCHANT_CONFIRM_ITEM_CHANGE_BUTTON);
                prompt.setInfo(Strings.ENCHANT_CONFIRM_ITEM_INFO);
                prompt.setListener(new DecisionListener() {
                    @Override
                    public void onDecision(DecisionResult decision) {
                        if (decision == DecisionResult.BUTTON_2) {
                            clearCurrentProgress();
                            // A fill value of 0 makes layoutSlot show the new item's fill at once
                            // instead of easing from a previous value.
                            itemTable.layoutSlot(data, slot, 0.0f);
                        }
                    }
                });
                prompt.show();
            }
        }
        
        /**
         * Rebuilds the whole panel for one unit. The click handlers capture data and the slot, so
         * each rebuild replaces every listener.
         */
        private void setUnitData(final UnitData data) {
            content.clearChildren();
            
            Label nameLabel = Styles.createLabel(DisplayStringUtil.getUnitString(data.getType()), Style.Fonts.Klepto_Shadow, 18, "white");
            
            UnitView portrait = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
            portrait.setUnitData(data, null);
            portrait.setPressAnimationEnabled(true);
            portrait.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    // Opening the chooser is immediate with an empty queue; with queued materials
                    // it waits for the discard confirmation.
                    if (materials.isEmpty()) {
                        showChooseHeroWindow();
                    } else {
                        confirmItemSwitch(new Runnable() {
                            @Override
                            public void run() {
                                showChooseHeroWindow();
                            }
                        });
                    }
                }
            });
            
            Stack leftArrow = new PressableStack();
            leftArrow.add(new Image(skin.getDrawable("common/common/single_arrow_left"), Scaling.fit));
            leftArrow.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    // The sound plays on every arrow press, even when the confirmation that
                    // follows is cancelled.
                    RPG.app.getSoundManager().playSound(Sounds.enchanting_choose_hero.getAsset());
                    if (materials.isEmpty()) {
                        clearItemAndSelectHero(index - 1);
                    } else {
                        confirmItemSwitch(new Runnable() {
                            @Override
                            public void run() {
                                clearItemAndSelectHero(index - 1);        
                            }
                        });
                    }
                }
            });

            Stack rightArrow = new PressableStack();
            rightArrow.add(new Image(skin.getDrawable("common/common/single_arrow_right"), Scaling.fit));
            // Named actors get a stable name from UIComponentName so they can be looked up by that
            // name.
            rightArrow.setName(UIComponentName.ENCHANTING_SCREEN_HERO_RIGHT_ARROW.name());
            rightArrow.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    RPG.app.getSoundManager().playSound(Sounds.enchanting_choose_hero.getAsset());
                    if (materials.isEmpty()) {
                        clearItemAndSelectHero(index + 1);
                    } else {
                        confirmItemSwitch(new Runnable() {
                            @Override
                            public void run() {
                                clearItemAndSelectHero(index + 1);        
                            }
                        });
                    }
                }
            });
            
            slotTable = new Table();
            int slotIndex = 0;
            // Slots follow HeroEquipSlot.valuesCached() order, and every slot gets a view and a
            // listener, including empty ones, so slotClicked can report the error.
            for (final HeroEquipSlot slot : HeroEquipSlot.valuesCached()) {
                ButtonClickListener slotClicked = new ButtonClickListener() {
                    @Override
                    public void onClicked(InputEvent event) {
                        slotClicked(slot, data);
                    }
                };
                
                SimpleSlotView view = new SimpleSlotView(skin, data, slot, slotClicked);
                slotTable.add(view).uniformX().expand().fill().pad(UIHelper.dp(2.0f));
                // The zero-based position is appended to the name, so the first slot is named
                // ENCHANTING_SCREEN_GEAR_SLOT0.
                view.setName(UIComponentName.ENCHANTING_SCREEN_GEAR_SLOT.name() + slotIndex);
                
                // Ends the first row after slot THREE; every later slot goes on the second row.
                if (slot == HeroEquipSlot.THREE) {
                    slotTable.row();
                }
                slotIndex++;
            }
            
            Table arrowPortraitTable = new Table();
            
            // Negative inner pads pull both arrows in toward the portrait.
            arrowPortraitTable.add(leftArrow).size(UIHelper.dp(40.0f)).padLeft(UIHelper.dp(-5.0f)).padRight(UIHelper.dp(-12.0f));
            arrowPortraitTable.add(portrait).size(UIHelper.pw(18.0f));
            arrowPortraitTable.add(rightArrow).size(UIHelper.dp(40.0f)).padLeft(UIHelper.dp(-12.0f)).padRight(UIHelper.dp(-5.0f));
            
            content.add(nameLabel).expandX().padTop(contentTopPadding);
            content.row();
            content.add(arrowPortraitTable).expand().fillX().height(UIHelper.ph(30.0f));
            content.row();
            content.add(slotTable).expand().fill().minHeight(UIHelper.ph(25.0f)).padLeft(UIHelper.dp(5.0f)).padRight(UIHelper.dp(5.0f)).padBottom(UIHelper.dp(10.0f));
        }
        
        /**
         * Reads the cached sorted list at the current index and casts the UnitData to IHero.
         */
        public IHero<?> getHero() {
            return (IHero<?>) getSortedHeroList().get(index);
        }
    }
    
    
    /**
     * Slot icon for the hero panel. The constructor returns early, leaving an empty stack with no
     * listener, when it cannot resolve an item type.
     */
    class SimpleSlotView extends Stack {
        public SimpleSlotView(RPGSkin skin, UnitData unit, HeroEquipSlot slot, ButtonClickListener listener) {
            
            ClientEquippedItem item = unit.getItem(slot);
            ItemType type;
            // With nothing equipped, it shows the item UnitStats lists for this unit, rarity and
            // slot, so the slot is still recognisable.
            if (item == null) {
                type = UnitStats.getItem(unit.getType(), unit.getRarity(), slot);
            } else {
                type = item.getType();
            }
            
            if (type == null) return;
            
            ItemIcon icon = new ItemIcon(skin, type);
            add(icon);
            // Empty and white-rarity slots are drawn faded under a dark overlay, and only
            // enchantable items get a press animation and a star row.
            if (item == null || ItemStats.getRarity(item.getType()) == Rarity.WHITE) {
                icon.setColor(0.5f, 0.5f, 0.5f, 0.2f);
                Image overlay = Styles.colorImage(skin, 0, 0, 0, 0.3f, true);
                overlay.setScaling(Scaling.fit);
                add(overlay);
            } else {
                icon.setPressAnimationEnabled(true);
                // Star size is 2% of screen width times scale, so it is 0 if scale has not been
                // set yet.
                int stars = EnchantingStats.getMaxStars(ItemStats.getRarity(item.getType()));
                icon.setStars(item.getStars(), stars, UIHelper.pw(2.0f * scale));
            }
            
            // The listener is on the icon, so clicks on the overlay of a faded slot still reach it
            // through the stacked icon only where the icon receives the hit.
            if (listener != null) {
                icon.addListener(listener);
            }
        }
    }
    
    /**
     * Middle panel with two layouts: layoutEmpty (currentSlot null) and layoutSlot for one unit's
     * equipped item. currentSlot being null is the marker the rest of the screen checks.
     */
    class ItemTable extends Stack {
        private final Table content;
        
        /**
         * currentType and currentSlot together identify the item shown, so slotClicked can ignore
         * a re-click on it.
         */
        private UnitType currentType = null;
        private HeroEquipSlot currentSlot = null;
        
        private UnitData unit;
        private ClientEquippedItem equippedItem = null;
        
        private ScrollPane statScroll;
        private Table statTable;
        private Table buttonRow;
        
        private ItemIcon itemIcon;
        private LargeStar largeStar;
        
        /**
         * One scratch object reused for every stat line and for fly-text formatting; each use
         * resets it or overwrites the fields it reads.
         */
        private final UIHelper.StatDisplayData statFormatData;
        
        /**
         * Fixed when the panel is built, so it follows the VIP state at that moment.
         */
        private final float iconSize;

        public ItemTable() {
            iconSize = getIconSize();
            statFormatData = new UIHelper.StatDisplayData();
            
            Image bg = Styles.colorImage(skin, 0, 0, 0, 0.1f, false);
            add(bg);
            
            content = new Table();
            add(content);
        }
        
        public UnitType getCurrentUnitType() { return currentType; }
        public HeroEquipSlot getCurrentSlot() { return currentSlot; }
        
        /**
         * Returns true when no item is set, so the material listener refuses to queue anything;
         * otherwise true once the item's stars reach its rarity's maximum.
         */
        public boolean currentItemHasFullStars() {
            if (equippedItem == null) return true;
            int maxStars = EnchantingStats.getMaxStars(ItemStats.getRarity(equippedItem.getType())); 
            if (equippedItem.getStars() < maxStars) return false;
            return true;
        }
        
        /**
         * Counts stars the queue already earns. With a maximum of 5, an item at 3 stars and 2
         * floating stars gives 3 + 2 = 5, so the result is true and further materials are refused
         * with a notice.
         */
        public boolean currentItemHasPendingFullStars() {
            if (equippedItem == null) return true;
            int maxStars = EnchantingStats.getMaxStars(ItemStats.getRarity(equippedItem.getType()));
            int numFloatingStars = floatingStars.size(); 
            if (equippedItem.getStars()+numFloatingStars < maxStars) return false;
            return true;
        }
        
        /**
         * Does nothing until the screen has a skin. Clearing currentType and currentSlot makes
         * updateMaterial return early until layoutSlot runs.
         */
        public void layoutEmpty() {
            if (skin == null) return;
            
            content.clearChildren();
            // Empties any old buttons but re-adds the same buttonRow table below, so the bottom
            // area keeps its minimum height.
            if (buttonRow != null) buttonRow.clearChildren();
            
            currentType = null;
            currentSlot = null;
            
            Stack slotStack = new Stack();
            Table table = new Table();
            
            slotStack.add(new Image(skin.getDrawable("base/enchanting/enchanting_slot"), Scaling.fit));
            
            // The large star is 10% larger than the icon, with its points row hidden since there
            // is no item to fill.
            float starSize = iconSize * 1.1f;
            largeStar = new LargeStar(starSize);
            largeStar.setPointsVisisble(false);
            // Negative pads let the slot image and the large star reach past the cell edges,
            // toward the dividers.
            table.add(slotStack).size(iconSize).expandX().left().padLeft(UIHelper.dp(-10.0f));
            table.add(largeStar).size(starSize).expandX().right().padRight(UIHelper.dp(-5.0f)).padBottom(UIHelper.ph(5.0f));
            
            content.add(table).expand().fillX().bottom().padBottom(UIHelper.dp(-10.0f));
            content.row();
            content.add(buttonRow).expandX().fillX().minHeight(getButtonsMinHeight()).pad(UIHelper.dp(5.0f)).padBottom(UIHelper.dp(5.0f)).padTop(UIHelper.dp(5.0f));
        }
        
        /**
         * Expects an item in the slot; slotClicked filters out empty slots before calling it.
         * lerpVisual is the large star's drawn fill to start from, letting the Clear button
         * rebuild the panel without the fill jumping.
         */
        public void layoutSlot(UnitData unit, final HeroEquipSlot slot, float lerpVisual) {
            if (skin == null) return;
            
            content.clearChildren();
            
            this.unit = unit;
            currentType = unit.getType();
            currentSlot = slot;
            
            // Read from the unit each time, so a relayout after an enchant shows the unit's
            // current stars and points.
            equippedItem = unit.getItem(slot);
            
            ItemType itemType = equippedItem.getType();
            
            Label label = Styles.createWrappedLabel(DisplayStringUtil.getItemString(itemType), Style.Fonts.Klepto_Shadow, 18, "soft_orange", Align.center);
            content.add(label).expandX().fillX().pad(UIHelper.dp(5.0f)).padTop(contentTopPadding);
            content.row();
            
            statTable = new Table();
            statScroll = new ScrollPane(statTable);
            
            Stack statTableWrapper = new Stack();
            statTableWrapper.add(Styles.colorImage(skin, 0, 0, 0, 0.45f, true));
            statTableWrapper.add(statScroll);
            
            content.add(statTableWrapper).expandX().fillX().padLeft(UIHelper.dp(5.0f)).padRight(UIHelper.dp(2.0f)).padBottom(UIHelper.dp(-8.0f));
            content.row();
            
            int maxStars = EnchantingStats.getMaxStars(ItemStats.getRarity(equippedItem.getType()));
            
            Table itemStack = new Table();
            Stack stack = new Stack();
            
            itemIcon = new ItemIcon(skin, itemType);
            // Star size is iconSize divided by at least 7. For a 140 px icon, 5 stars get 20 px
            // each and 10 stars get 14 px, so up to seven stars keep one size and more shrink to
            // fit.
            itemIcon.setStars(equippedItem.getStars(), maxStars, iconSize / Math.max(maxStars, 7));
            
            Image funnel = new Image(skin.getDrawable("base/enchanting/enchanting_slot"), Scaling.fit);
            
            Table iconToFunnelStack = new Table();
            // The icon sits inside the slot image, with 20% of the icon size left free below it
            // and 5% above.
            iconToFunnelStack.add(itemIcon).expand().fill().padBottom(iconSize*0.2f).padTop(iconSize*0.05f);
            
            stack.add(funnel);
            stack.add(iconToFunnelStack);
           

            float starSize = iconSize * 1.1f;
            largeStar = new LargeStar(starSize);
            largeStar.setVisualStarPercent(lerpVisual);
            
            Table stackTable = new Table();
            stackTable.add(stack).size(iconSize).expandX().left().padLeft(UIHelper.dp(-10.0f));
            stackTable.add(largeStar).size(starSize).expandX().right().padRight(UIHelper.dp(-5.0f)).padBottom(UIHelper.ph(5.0f));
            content.add(stackTable).expand().fillX().bottom().padBottom(UIHelper.dp(-10.0f));
            content.row();
            
            // A fresh row on every layout; updateMaterial fills it.
            buttonRow = new Table();
            content.add(buttonRow).expandX().fillX().minHeight(getButtonsMinHeight()).pad(UIHelper.dp(5.0f)).padBottom(UIHelper.dp(5.0f)).padTop(UIHelper.dp(5.0f));
            
            // Must run before updateFillInstantly: setPoints inside it sets the star's target
            // percent, which updateFillInstantly then copies.
            updateMaterial();
            // Without a carried-over fill, show the current fill at once
            if (lerpVisual == 0.0f) {
                largeStar.updateFillInstantly();
            }

            EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.ENCHANTING_STATE_CHANGE));
        }
        
        /**
         * Sums count times points per queued type. Three of a 10-point type and one of a 50-point
         * type give 3·10 + 1·50 = 80.
         */
        private int getCurrentMaterialTotalPoints() {
            int total = 0;
            for (Map.Entry<ItemType, Integer> entry : materials.entrySet()) {
                int points = EnchantingHelper.getEnchantPoints(entry.getKey(), RPG.app.getYourUser());
                total += entry.getValue() * points;
            }
            return total;
        }
        
        /**
         * Same walk as in updateMaterial, without UI. Starting at star 1, each reached requirement
         * is taken from the pool (except the last star's), and only stars above the item's current
         * count are counted. With requirements 10, 20 and 30, an item at 1 star with 15 points,
         * and 20 queued points: 35 → star 1 takes 10 (not counted), star 2 takes 20 (count 1), and
         * 5 < 30 stops the walk, giving 1.
         */
        private int getInProgressStars() {
            Rarity itemRarity = ItemStats.getRarity(equippedItem.getType());
            int visualStars = equippedItem.getStars();
            int maxStars = EnchantingStats.getMaxStars(itemRarity);
            int updatedPoints = (equippedItem.getTotalPoints() + getCurrentMaterialTotalPoints());
            int visualStarIteration = 0;
            for (int star = 1; star <= maxStars; ++star) {
                int reqPoints = EnchantingStats.getPointRequirement(itemRarity, star);
                
                if (updatedPoints < reqPoints) {
                    break;
                } else {
                    // The last star's requirement is not subtracted, so points above it stay in
                    // the pool.
                    if (star != maxStars) {
                        updatedPoints -= reqPoints;
                    }
                    
                    if (star > visualStars) {
                        visualStarIteration++;
                    }
                }
            }
            
            return visualStarIteration;
        }
        
        /**
         * Returns early with no slot. Otherwise it walks the same thresholds as
         * getInProgressStars, gives the large star the leftover points against the next
         * requirement, syncs the floating star count, rebuilds the buttons and refreshes the stat
         * lines.
         */
        private void updateMaterial() {
            if (currentSlot == null) return;
            
            int materialPoints = getCurrentMaterialTotalPoints();
            
            Rarity itemRarity = ItemStats.getRarity(equippedItem.getType());
            int visualStars = equippedItem.getStars();
            int maxStars = EnchantingStats.getMaxStars(itemRarity);
            // A maxed item gets a message in place of buttons, a hidden points row, and stat lines
            // with no pending change.
            if (visualStars >= maxStars) {
                // Already at max stars
                buttonRow.clearChildren();
                
                Stack table = new Stack();
                table.add(Styles.colorImage(skin, 0, 0, 0, 0.4f, true));
                
                Label warning = Styles.createWrappedLabel(Strings.ENCHANT_AT_MAX_STARS, Style.Fonts.Klepto_Shadow, 20, "yellow", Align.center);
                
                Table atMax = new Table();
                atMax.add(warning).expandX().fillX().padTop(UIHelper.dp(10.0f)).padBottom(UIHelper.dp(10.0f));
                table.add(atMax);
                
                buttonRow.add(table).expandX().fillX();
                
                largeStar.setPointsVisisble(false);
                
                updateStatTable(0);
                return;
            }
            largeStar.setPointsVisisble(true);
            int updatedPoints = (equippedItem.getTotalPoints() + materialPoints);
            int visualStarIteration = 0;
            for (int star = 1; star <= maxStars; ++star) {
                int reqPoints = EnchantingStats.getPointRequirement(itemRarity, star);
                
                // Stops at the first star not reached. With 5 points left against a 30-point
                // requirement, the star reads 5/30 and its target fill is about 0.17.
                if (updatedPoints < reqPoints) {
                    largeStar.setPoints(updatedPoints, reqPoints);
                    break;
                } else {
                    // Reaching the last star keeps the whole remainder against its requirement. A
                    // remainder of 40 against 30 shows 40/30 in red with the fill capped at full.
                    if (star == maxStars) {
                        largeStar.setPoints(updatedPoints, reqPoints);
                    } else {
                        updatedPoints -= reqPoints;
                    }
                    
                    if (star > visualStars) {
                        visualStarIteration++;
                    }
                }
            }

            // Stars
            float initDelay = 0.0f;
            
            // Only stars beyond the existing count are created, so repeated calls never duplicate.
            // Within one call each new star appears 0.2 s after the previous one.
            for (int i = floatingStars.size(); i < visualStarIteration; ++i) {
                boolean resetVisual = (i < maxStars);
                
                // Stars start from the large star's centre in stage coordinates.
                Vector2 sp = largeStar.localToStageCoordinates(new Vector2(largeStar.getWidth()/2.0f, largeStar.getHeight()/2.0f));
                // Aimed below and left of the icon's star slot i, spread right by i times 2% of
                // screen height; on success doEnchant re-aims them exactly.
                Vector2 dp = itemIcon.getStarPosition(i);
                dp.y -= itemIcon.getHeight() * 0.3f;
                dp.x -= UIHelper.dp(10.0f);
                dp.x += i * UIHelper.ph(2.0f);
                
                addFloatingStar(sp, dp, initDelay, resetVisual);
                initDelay += 0.2f;
            }
            // Drop floating stars beyond the pending star count
            while (floatingStars.size() > visualStarIteration) {
                removeFloatingStar();
            }
            
            buttonRow.clearChildren();

            // The cost depends on the unit, slot and queued materials, and is recomputed on every
            // change.
            int cost = EnchantingHelper.getEnchantGoldCost(RPG.app.getYourUser(), unit.getType(), currentSlot, materials);
            ButtonColor buttonColor = ButtonColor.GREEN;
            // Only the colour reflects affordability; the button and its listener are added either
            // way.
            if (RPG.app.getYourUser().getResource(ResourceType.GOLD) < cost) {
                buttonColor = ButtonColor.GRAY;
            }
            
            final Button enchantButton = Styles.createResourceButton(skin, Strings.ENCHANT_BUTTON, ResourceType.GOLD, cost, 12, buttonColor);
            enchantButton.setName(UIComponentName.ENCHANTING_SCREEN_ENCHANT_BUTTON.name());
            enchantButton.addListener(new ChangeListener() {
                
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    doEnchant(enchantButton, false);
                }
            });
            // The Clear button removes one queued unit per press, not the whole queue.
            Button clearButton = Styles.createTextButton(skin, Strings.ENCHANT_CLEAR, Style.Fonts.Klepto_Shadow, 12, ButtonColor.ORANGE);
            clearButton.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    // The drawn fill is captured before the undo, and the rebuilt star starts from
                    // it. With a nonzero value, layoutSlot skips the instant fill, so the star
                    // eases to its new target.
                    float lerp = (largeStar != null) ? largeStar.getVisualStarPercent() : 0.0f;
                    undoMaterial();
                    layoutSlot(unit, currentSlot, lerp);
                }
            });
            
            buttonRow.add(enchantButton).uniform().expandX().fillX().padRight(UIHelper.dp(5.0f));
            buttonRow.add(clearButton);

            // The diamond row appears only at the required VIP level. Its cost ignores the queue,
            // and it works with an empty queue too.
            if (diamondEnchantUnlocked()) {
                buttonRow.row();
                
                // The purchase prompt must be confirmed before doEnchant runs with the max flag.
                final int diamondCost = EnchantingHelper.getEnchantMaxDiamondCost(RPG.app.getYourUser(), unit.getType(), currentSlot);                                               
                final Button enchantMaxButton = Styles.createResourceButton(skin, Strings.ENCHANT_MAX, ResourceType.DIAMONDS, diamondCost, 12, ButtonColor.GREEN);
                enchantMaxButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        new GenericPurchasePrompt(new GenericPurchasePrompt.GenericPurchaseListener() {

                            @Override
                            public void genericPrompt() {      
                                doEnchant(enchantMaxButton, true);
                            }
                        }, Strings.ENCHANT_MAX, diamondCost, ResourceType.DIAMONDS, Strings.CONFIRM_MAX_ENCHANT).show();                                        
                    }
                });
                buttonRow.add(enchantMaxButton).uniform().expandX().fillX().padRight(UIHelper.dp(5.0f)).padTop(UIHelper.dp(5.0f));
                // An empty cell keeps the second row two columns wide, matching the first.
                buttonRow.add();
            }
            
            
            // Nothing to enchant
            if (materials.isEmpty()) {
                enchantButton.setVisible(false);
                clearButton.setVisible(false);
            }
            
            // Passes the pending star count so each stat line shows its value after those stars.
            updateStatTable(visualStarIteration);
        }
        
        /**
         * A normal enchant with an empty queue only shows an error. Otherwise it works out the
         * stars to be gained and the per-stat gains before sending the request, and all feedback
         * runs in the result callback.
         */
        private void doEnchant(final Button enchantButton, final boolean isMaxEnchant) {
            if (!isMaxEnchant && materials.isEmpty()) {
                showErrorNotif(Strings.ENCHANT_MATERIALS_EMPTY);
            } else {
                int visualStars = equippedItem.getStars();
                int visualStarIteration = 0;
                
                // Max enchant fills every missing star. An item at 2 of 5 stars gains 3.
                if (isMaxEnchant) {
                    Rarity itemRarity = ItemStats.getRarity(equippedItem.getType());
                    int maxStars = EnchantingStats.getMaxStars(itemRarity);
                    visualStarIteration = maxStars - visualStars;
                } else {
                    visualStarIteration = getInProgressStars();
                }
                
                // Set before the request so gold events arriving before the callback do not
                // rebuild the buttons.
                ignoreGoldChange = true;
                int prevVisualStars = equippedItem.getStars();
                
                // Stat flytext
                Map<StatType, Float> equippedStats = UnitStats.getCurrentGearStats(unit, currentSlot);
                // Keeps only stats whose enchant bonus grows; these become fly texts on success.
                final Map<StatType, Float> deltaStats = new HashMap<StatType, Float>();
                
                for (Map.Entry<StatType, Float> entry : equippedStats.entrySet()) {
                    StatType statType = entry.getKey();
                    float currentStatValue = entry.getValue();

                    float baseItemStat = ItemStats.getStat(equippedItem.getType(), statType);
                    // The change is the bonus at the new star count minus the bonus at the old
                    // one, both on the item's base stat.
                    float baseStatValue = EnchantingStats.getStatIncrease(baseItemStat, prevVisualStars, statType);
                    float enchantStatValue = EnchantingStats.getStatIncrease(baseItemStat, prevVisualStars + visualStarIteration, statType);
                    
                    float delta = enchantStatValue - baseStatValue;
                    
                    statFormatData.baseValue = currentStatValue;
                    statFormatData.enchanting = delta;
                    
                    Label dummy = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 12, "white");
                    dummy.setText(UIHelper.formatStatDisplay(statType, statFormatData));
                    
                    if (delta > 0) {
                        deltaStats.put(statType, delta);
                    }
                    
                }
                
                // Point fly text appears only when no star is gained. Queuing 12 points that
                // complete no star shows the 12; when stars are gained the stat fly texts carry
                // the change instead, and with zero stars every stat delta is 0, so none are
                // queued.
                final int displayedPointChange = visualStarIteration == 0 ? getCurrentMaterialTotalPoints() : 0;
                
                // The queued materials map goes with the request. The listener runs once with the
                // outcome, and on failure only resets ignoreGoldChange.
                ClientActionHelper.enchantItem(unit.getType(), currentSlot, materials, isMaxEnchant, new ActionListener() {
                    @Override
                    public void onResult(boolean success, Object data) {
                        if (success) {
                            // Disable button while waiting for anim
                            enchantButton.setDisabled(true);
                            
                            RPG.app.getSoundManager().playSound(Sounds.enchanting_get_item.getAsset());
                            
                            if (displayedPointChange > 0) {
                                Vector2 pos = itemIcon.localToStageCoordinates(new Vector2(itemIcon.getWidth()/2.0f, itemIcon.getHeight()/2.0f));
                                UIHelper.showFlyText(Strings.ENCHANT_POINTS_FLY_TEXT.format(UIHelper.formatSignedNumber(displayedPointChange)), pos, Style.Fonts.Klepto_Shadow, 16, com.badlogic.gdx.graphics.Colors.get("bright_blue"));
                            }
                            // Stat fly texts start 10 dp above the icon's top centre.
                            Vector2 statStart = itemIcon.localToStageCoordinates(new Vector2(itemIcon.getWidth()/2.0f, itemIcon.getHeight() + UIHelper.dp(10.0f)));
                        
                            int statCount = 0;
                            // Each later stat is placed 14 dp lower and fires 0.2 s later: the
                            // first at 0.25 s, the second at 0.45 s.
                            for (final Map.Entry<StatType, Float> entry : deltaStats.entrySet()) {
                                final float fX = statStart.x;
                                final float fY = statStart.y - UIHelper.dp(statCount * 14);
                                
                                final StatType statType = entry.getKey();
                                
                                final String txt;
                                
                                // Percent stats are multiplied by 100 for display, so 0.05 is
                                // shown as 5%.
                                if (statType.isPercentStat()) {
                                    txt = UIHelper.formatSignedNumber(entry.getValue().floatValue() * 100.0f) + "% " + DisplayStringUtil.getStatString(null, statType);
                                } else {
                                    txt = UIHelper.formatSignedNumber(entry.getValue().floatValue()) + " " + DisplayStringUtil.getStatString(null, statType);
                                }
                                
                                final Tween flyTween = Tween.call(new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        UIHelper.showFlyText(txt, new Vector2(fX, fY));
                                    }
                                }).delay(0.25f + statCount * 0.2f);
                                
                                tweenManager.add(flyTween);
                                statCount++;
                            }
                            
                            EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.ENCHANTING_SUCCESSFUL));
                            
                            // Each floating star is re-aimed at the icon star it becomes: with 2
                            // existing stars, the first floating star goes to slot 2. The faster
                            // rate of 5 speeds their final approach.
                            for (int i = 0; i < floatingStars.size(); ++i) {
                                FloatingStar star = floatingStars.get(i);
                                star.setDestination(itemIcon.getStarPosition(prevVisualStars + i));
                                star.setLerp(5.0f);
                            }
                            // The flash at 0.25 s plays the burst on every floating star still
                            // listed.
                            final Tween flashTween = Tween.call(new TweenCallback() {
                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    for (FloatingStar star : floatingStars) {
                                        star.flash();
                                    }
                                }
                            }).delay(0.25f);
                            tweenManager.add(flashTween);
                            
                            // At 0.5 s, progress is cleared (removing the stars) and the item,
                            // materials and hero panels are rebuilt from current data. The item's
                            // fill is shown instantly.
                            final Tween resetTween = Tween.call(new TweenCallback() {

                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    clearCurrentProgress();
                                    layoutSlot(unit, currentSlot, 0.0f);
                                    materialsTable.layoutItems();
                                    heroTable.refreshUI();
                                }
                            }).delay(0.5f);
                            tweenManager.add(resetTween);
                        }
                        // Runs for success and failure alike, so gold events update the buttons
                        // again.
                        ignoreGoldChange = false;
                    }
                });
            }
        }
        
        /**
         * Rebuilds one line per stat on the equipped gear. delta is the number of pending stars to
         * include, and 0 shows the current values.
         */
        private void updateStatTable(int delta) {
            statTable.clearChildren();
            
            Map<StatType, Float> equippedStats = UnitStats.getCurrentGearStats(unit, currentSlot);
            
            for (Map.Entry<StatType, Float> entry : equippedStats.entrySet()) {
                int currentStars = equippedItem.getStars();
                StatType statType = entry.getKey();
                float currentStatValue = entry.getValue();

                float baseItemStat = ItemStats.getStat(equippedItem.getType(), statType);
                // getStatIncrease gives the enchant bonus on the base stat for a star count; the
                // bonus at the current stars plus the base is the expected stat.
                float baseStatValue = EnchantingStats.getStatIncrease(baseItemStat, currentStars, statType);
                float totalBaseEnchanted = baseItemStat + baseStatValue;
                
                // When the unit's actual gear stat is above base plus current bonus, the line gets
                // the "(at max)" suffix.
                boolean isAtMax = currentStatValue > totalBaseEnchanted;
                
                statFormatData.reset();
                float enchantStatValue = EnchantingStats.getStatIncrease(baseItemStat, currentStars + delta, statType);

                float oldEnchantValue = EnchantingStats.getStatIncrease(baseItemStat, currentStars, statType);
                float animDelta = enchantStatValue - oldEnchantValue;
                
                float animBase = baseItemStat;
                
                float addedEnchantDelta = totalBaseEnchanted - animBase;
                
                // animDelta plus the current bonus equals the bonus at stars plus delta. With base
                // 100, a bonus of 10 at 2 stars and 15 at 3, and delta 1: 5 + 10 = 15 is shown as
                // the enchant part over a base of 100.
                statFormatData.enchanting = animDelta + addedEnchantDelta;
                
                statFormatData.baseValue = baseItemStat;
                
                com.badlogic.gdx.scenes.scene2d.ui.Label label = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 12, "white");
                label.setText(UIHelper.formatStatDisplay(statType, statFormatData) + (isAtMax ? "(at max)" : ""));
                statTable.add(label).expandX();
                statTable.row();
            }
            
            ItemType type = equippedItem.getType();
            // Experience items get an extra line for EXP_GIVEN, shown without any enchant bonus.
            if (ItemStats.isEXPItem(type)) {
                com.badlogic.gdx.scenes.scene2d.ui.Label label = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 12, "white");
                statFormatData.reset();
                statFormatData.baseValue = ItemStats.getStat(type, StatType.EXP_GIVEN);
                label.setText(UIHelper.formatStatDisplay(StatType.EXP_GIVEN, statFormatData));
                statTable.add(label).expandX();
                statTable.row();
            }
        }
        
        /**
         * The item of the last layoutSlot; null before the first one.
         */
        public IEquippedItem getItem() {
            return equippedItem;
        }
        
        /**
         * Used by floating stars when they appear. It does nothing before a layout has created a
         * large star.
         */
        public void setLargeStarVisualPercent(float p) {
            if (largeStar != null) {
                largeStar.setVisualStarPercent(p);
            }
        }
    }
    
    
    /**
     * Right panel inside a vertical-only scroll pane: owned primary materials in one row, then one
     * row per point-value group of other materials. grids tracks every grid built so icon counts
     * can be refreshed without a rebuild.
     */
    class MaterialsTable extends Stack {
        private final Table itemTable;
        
        /**
         * False lists groups from lowest to highest points; the sort button flips it.
         */
        private boolean reverseSort = false;
        /**
         * Cleared and refilled on every layoutItems, so it only holds grids currently shown.
         */
        private final List<MaterialItemGrid> grids = new ArrayList<MaterialItemGrid>();
        
        /**
         * Widest width this panel has had; it sizes the empty-state box so an empty list does not
         * make the column narrower than before.
         */
        private float materialsMaxWidth = 0.0f;

        public MaterialsTable() {
            Image bg = Styles.colorImage(skin, 0, 0, 0, 0.5f, false);
            add(bg);
            
            Table content = new Table();
            
            Label heading = Styles.createLabel(Strings.ENCHANTING_MATERIALS_HEADING, Style.Fonts.Klepto_Shadow, headingSize, "soft_orange");
            DFTextButton sortButton = Styles.createTextButton(skin, Strings.ENCHANTING_SORT_BUTTON, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
            sortButton.setLabelLeftPadding(UIHelper.dp(7.0f));
            
            final Image upArrow = new Image(skin.getDrawable("base/enchanting/sort_up"), Scaling.fit);
            final Image downArrow = new Image(skin.getDrawable("base/enchanting/sort_down"), Scaling.fit);
            
            Stack arrows = new Stack();
            arrows.add(upArrow);
            arrows.add(downArrow);
            
            Table arrowTable = new Table();
            arrowTable.setFillParent(true);
            arrowTable.add(arrows).size(UIHelper.dp(10.0f)).expand().left().padLeft(UIHelper.dp(12.0f)).padBottom(UIHelper.dp(4.0f));
            
            sortButton.addActor(arrowTable);
            
            // Up arrow for ascending order, down arrow for reversed; exactly one is visible.
            upArrow.setVisible(!reverseSort);
            downArrow.setVisible(reverseSort);

            // Flipping the order rebuilds the list at once.
            sortButton.addListener(new ChangeListener() {
                
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    reverseSort = !reverseSort;
                    upArrow.setVisible(!reverseSort);
                    downArrow.setVisible(reverseSort);
                    layoutItems();
                }
            });

            Table headerInfo = new Table();
            headerInfo.add(heading).expandX();
            
            headerInfo.add(sortButton);
            
            content.add(headerInfo).expandX().fillX().padTop(UIHelper.dp(2.0f)).padRight(UIHelper.dp(5.0f)).padLeft(UIHelper.dp(5.0f));
            content.row();
            
            itemTable = new Table();
            
            content.add(itemTable).expand().fill().padTop(UIHelper.dp(5.0f));
            
            ScrollPane scroll = new ScrollPane(content);
            // Only vertical scrolling is enabled; horizontal is disabled.
            scroll.setScrollingDisabled(true, false);
            
            add(scroll);
            
            // First layout uses the user's amounts at construction; show() rebuilds it again.
            layoutItems();
        }
        
        /**
         * Records the widest width seen each frame so the empty-state box can match it later.
         */
        @Override
        public void act (float delta) {
            super.act(delta);
            if (MaterialsTable.this.getWidth() > materialsMaxWidth) {
                materialsMaxWidth = MaterialsTable.this.getWidth();
            }
        }
        
        /**
         * Rebuilds everything from the user's current amounts. Each icon's count is owned minus
         * queued, so a rebuild while materials are queued still shows reduced counts.
         */
        private void layoutItems() {
            itemTable.clearChildren();
            grids.clear();
            
            // Primary enchanting materials
            {
                Table table = new Table();
                table.pad(UIHelper.dp(5.0f));
                // Keeps the order of EnchantingStats.ENCHANTING_MATERIALS and skips types the user
                // owns none of.
                for (ItemType type : EnchantingStats.ENCHANTING_MATERIALS) {
                    int amount = RPG.app.getYourUser().getItemAmount(type);
                    if (amount > 0) {
                        MaterialGroup group = new MaterialGroup();
                        group.enchantPoints = EnchantingHelper.getEnchantPoints(type, RPG.app.getYourUser());
                        group.types.add(type);
                        
                        MaterialItemGrid grid = new MaterialItemGrid(group, false);
                        // Given a fixed name so this grid can be found by name.
                        if (type == ItemType.VOID_DUST) {
                            grid.setName(UIComponentName.ENCHANTING_SCREEN_VOID_DUST_BUTTON.name());
                        }
                        table.add(grid).uniformX().expandX().fillX().pad(UIHelper.dp(3.0f));
                        grids.add(grid);
                    }
                }
                // Pads the row to three cells so each material keeps a third of the width. Owning
                // only one primary material adds two empty cells.
                for (int i = table.getChildren().size; i < 3; ++i) {
                    table.add().uniformX().expandX().fillX().pad(UIHelper.dp(3.0f));
                }
                // At this point grids holds only primary grids, so the row is added only if at
                // least one was built.
                if (grids.size() > 0) {
                    itemTable.add(table).expandX().fillX();
                    itemTable.row();
                }
            }
            
            // Other materials
            {
                // Each group takes a full-width row of its own.
                List<MaterialGroup> sortedGroups = getSortedMaterials(reverseSort);
                
                for (MaterialGroup group : sortedGroups) {
                    MaterialItemGrid grid = new MaterialItemGrid(group, true);
                    itemTable.add(grid).expandX().fillX().pad(UIHelper.dp(5.0f));
                    itemTable.row();
                    grids.add(grid);
                }
            }
            
            // Nothing to enchant
            if (grids.size() == 0) {
                Stack stack = new Stack();
                stack.add(Styles.colorImage(skin, 0, 0, 0, 0.4f, true));
                
                com.badlogic.gdx.scenes.scene2d.ui.Label warningLabel = Styles.createLabel(Strings.ENCHANTING_NO_MATERIALS, Style.Fonts.Klepto_Shadow, 14, "white");
                warningLabel.setWrap(true);
                warningLabel.setAlignment(Align.center);

                Table warningInfo = new Table();
                warningInfo.add(warningLabel).expand().fillX().pad(UIHelper.dp(5.0f));
                stack.add(warningInfo);
                
                // Minimum width is the widest width seen minus 10 dp, and the 5 dp padding on each
                // side adds it back. A widest width of 300 gives a 290 box plus 10 of padding, for
                // 300.
                itemTable.add(stack).expandX().fillX().minWidth(materialsMaxWidth - UIHelper.dp(10.0f)).pad(UIHelper.dp(5.0f)).minHeight(UIHelper.ph(15.0f));
                itemTable.row();
            }
            
            // Always filler
            itemTable.add().expand();
        }
        
        /**
         * Each grid refreshes the first icon of that type it holds; grids without it do nothing.
         */
        public void updateCount(ItemType type) {
            for (MaterialItemGrid grid : grids) {
                grid.updateCount(type);
            }
        }
        
        /**
         * Recomputes every shown icon's count from owned minus queued amounts.
         */
        public void resetCounts() {
            for (MaterialItemGrid grid : grids) {
                grid.resetCounts();
            }
        }
        
    }
    
    /**
     * Skips primary materials and types that are worth no points or not owned, and merges the rest
     * into one group per points value. Each group is sorted by owned amount, highest first, and
     * groups by points ascending, or descending when reverse. For A (10 points, own 3), B (10, own
     * 7) and C (25, own 1) the result is [10: B, A], [25: C]; reversed it is [25: C], [10: B, A].
     */
    private List<MaterialGroup> getSortedMaterials(final boolean reverse) {
        // Get enchanting components currently available
        List<MaterialGroup> sortedGroups = new ArrayList<MaterialGroup>();

        for (ItemType type : ItemType.valuesCached()) {
            if (EnchantingStats.isPrimaryEnchantingItem(type)) {
                continue;
            }
            
            int points = EnchantingHelper.getEnchantPoints(type, RPG.app.getYourUser());
            
            if (points <= 0 || RPG.app.getYourUser().getItemAmount(type) <= 0) continue;
            
            boolean alreadyExists = false;
            // Only one group per points value exists, so a type is added to at most one group and
            // alreadyExists stops a new group being made.
            for (MaterialGroup group : sortedGroups) {
                if (group.enchantPoints != points) continue;
                group.types.add(type);
                alreadyExists = true;
            }
            if (!alreadyExists) {
                MaterialGroup group = new MaterialGroup();
                group.enchantPoints = points;
                group.types.add(type);
                
                sortedGroups.add(group);                        
            }
        }
        
        // Amounts are read fresh inside the comparator, so the order reflects current holdings.
        for (MaterialGroup group : sortedGroups) {
            Collections.sort(group.types, new Comparator<ItemType>() {
                @Override
                public int compare(ItemType o1, ItemType o2) {
                    return RPG.app.getYourUser().getItemAmount(o2) - RPG.app.getYourUser().getItemAmount(o1);
                }
            });
        }
        
        Collections.sort(sortedGroups, new Comparator<MaterialGroup>() {
            @Override
            public int compare(MaterialGroup o1, MaterialGroup o2) {
                if (reverse) {
                    return o2.enchantPoints - o1.enchantPoints;
                }
                return o1.enchantPoints - o2.enchantPoints;
            }
        });
        
        return sortedGroups;
    }
    
    /**
     * Material types that share the same enchant points value and are shown together in one grid.
     */
    class MaterialGroup {
        public List<ItemType> types = new ArrayList<ItemType>();
        public int enchantPoints;

        private MaterialGroup() {}
    }
    
    /**
     * One panel per material group: icons in rows of four, a points badge in the corner, and the
     * icons list used for count refreshes.
     */
    class MaterialItemGrid extends Stack {
        private final List<ItemIcon> icons = new ArrayList<ItemIcon>();

        /**
         * forceFill pads the first row to four cells so a short group lines up with the full rows.
         */
        public MaterialItemGrid(MaterialGroup group, boolean forceFill) {
            Image bg = Styles.colorImage(skin, 0, 0, 0, 0.4f, true);
            add(bg);
            
            Table itemTable = new Table();
            itemTable.pad(UIHelper.dp(5.0f)).padTop(UIHelper.dp(10.0f));
            
            int count = 0;
            for (final ItemType type : group.types) {
                // count is 4 after the fourth icon, so the fifth starts a new row.
                if (count > 3) {
                    itemTable.row();
                    count = 0;
                }
                
                final ItemIcon icon = new ItemIcon(skin, type, RPG.app.getYourUser().getItemAmount(type));
                icon.setPressAnimationEnabled(true);
                icon.setShowOneCount(true);
                
                // Sets the displayed count to owned minus queued right away.
                updateIconAmount(icon);
                
                // The checks run in order: no slot chosen, an item already maxed, and a queue that
                // already fills every star each stop the add. The third shows its notice only when
                // recentPress is 0. An icon with nothing left available does nothing silently. The
                // return value tells the listener whether a material was added.
                icon.addListener(new ExperienceRepeatClickListener(icon) {

                    @Override
                    protected boolean doEvent(Actor actor, int recentPress, int totalPress) {
                        boolean addedMaterial = false;
                        if (EnchantingScreen.this.itemTable.getCurrentSlot() == null) {
                            showErrorNotif(Strings.ENCHANT_CHOOSE_GEAR_SLOT_ERROR);
                        } else if (EnchantingScreen.this.itemTable.currentItemHasFullStars()) {
                            showErrorNotif(Strings.ENCHANT_AT_MAX_STARS);
                        } else if (EnchantingScreen.this.itemTable.currentItemHasPendingFullStars()) {
                            if (recentPress == 0) {
                                showErrorNotif(Strings.ENCHANT_FULL_STARS_READY);
                            }
                        } else if (getAvailableCount(icon) > 0) {
                            addMaterial(type);
                            updateIconAmount(icon);
                            addedMaterial = true;
                        }
                        return addedMaterial;
                    }
                    
                    @Override
                    protected void startEvent(Actor actor) { }

                    @Override
                    protected void endEvent(Actor actor, int totalPress) { }
                    
                });
                
                itemTable.add(icon).size(UIHelper.pw(6.0f)).pad(UIHelper.dp(2.0f));
                icons.add(icon);
                ++count;
            }
            
            // getChildren counts only icons, since empty cells have no actor. A group of 2 types
            // gets 2 empty cells; groups of four or more get none.
            if (forceFill) {
                for (int i = itemTable.getChildren().size; i < 4; ++i) {
                    itemTable.add().size(UIHelper.pw(6.0f)).pad(UIHelper.dp(2.0f));
                }
            }
            add(itemTable);

            Image valueBg = new Image(skin.getDrawable("base/enchanting/enchanting_energy"), Scaling.fit);
            // The badge shows the group's points per unit, formatted as a signed number.
            com.badlogic.gdx.scenes.scene2d.ui.Label valueText = Styles.createLabel(UIHelper.formatSignedNumber(group.enchantPoints), Style.Fonts.Klepto_Shadow, 14, "white");
            
            Table valueTable = new Table();
            valueTable.add(valueBg).size(UIHelper.pw(4.0f)).expandY().top().padTop(UIHelper.pw(-2.0f)).padRight(UIHelper.pw(-1.0f));
            valueTable.add(valueText).expand().top().left().padTop(valueText.getPrefHeight() * -0.4f);
            
            add(valueTable);
        }
        
        /**
         * Owned minus queued. Owning 5 with 2 queued gives 3.
         */
        private int getAvailableCount(ItemIcon icon) {
            int count = RPG.app.getYourUser().getItemAmount(icon.getType());
            if (materials.containsKey(icon.getType())) {
                count -= materials.get(icon.getType());
            }
            return count;
        }
        
        /**
         * At 0 available the icon fades to 30% alpha and loses its press animation; any other
         * count restores both.
         */
        private void updateIconAmount(ItemIcon icon) {
            int amount = getAvailableCount(icon);
            icon.setItemCount(amount);
            if (amount == 0) {
                icon.getColor().a = 0.3f;
                icon.setPressAnimationEnabled(false);
            } else {
                icon.getColor().a = 1.0f;
                icon.setPressAnimationEnabled(true);
            }
        }

        public void updateCount(ItemType itemType) {
            for (ItemIcon icon : icons) {
                if (icon.getType() == itemType) {
                    
                    updateIconAmount(icon);
                    
                    break;
                }
            }
        }
        
        public void resetCounts() {
            for (ItemIcon icon : icons) {
                updateIconAmount(icon);
            }
        }
    }
    
    /**
     * Star actor that appears during a queue and moves itself each frame toward its destination,
     * which can be changed at any time; the disabled flag lets pending appearance callbacks skip
     * it.
     */
    class FloatingStar extends Table {
        private Vector2 destination = new Vector2();
        /**
         * Fraction of the remaining distance covered per second of frame time. At 3 and 60 frames
         * per second, each frame moves about 5% of the way; doEnchant raises it to 5, about 8%.
         */
        private float lerp = 3.0f;
        
        /**
         * Set once the star has been cleared or removed; the delayed appearance callback checks
         * it.
         */
        private boolean disabled = false;
                
        private final ParticleEffectContainer flash;
        
        public FloatingStar() {
            Stack stack = new Stack();
            
            Image star = new Image(skin.getDrawable("base/enchanting/star_on"), Scaling.fit);
            ParticleEffectContainer particle = new ParticleEffectContainer(ParticleType.enchanting_glowStar);
            particle.setEffectScale(UIHelper.ph(10.0f) / UIHelper.dp(100.0f));
            
            stack.add(particle);
            stack.add(star);
            
            flash = new ParticleEffectContainer(ParticleType.enchanting_flashStar);
            flash.pause();
            stack.add(flash);
            
            float size = UIHelper.ph(10.0f);
            add(stack).size(size);
        }
        
        /**
         * Movement runs in act, so it continues while the star is on the stage, including after
         * being re-aimed.
         */
        @Override
        public void act(float delta) {
            super.act(delta);
            
            // Each frame moves by lerp times delta of the remaining gap, so the star slows as it
            // nears the target.
            setX(MathUtils.lerp(getX(), destination.x, lerp * delta));
            setY(MathUtils.lerp(getY(), destination.y, lerp * delta));
            
            // Hidden whenever the screen has any window open, such as a confirmation prompt, and
            // shown again when none are left.
            setVisible(getScreenWindows().isEmpty());
        }
        
        /**
         * Stores the given vector itself; later changes to that vector move the target.
         */
        public void setDestination(Vector2 p) {
            this.destination = p;
        }
        
        public void setLerp(float lerp) {
            this.lerp = lerp;
        }

        /**
         * Plays the burst that was paused at creation.
         */
        public void flash() {
            flash.play();
        }
        
        public void setDisabled(boolean b) {
            this.disabled = b;
        }
        
        public boolean isDisabled() {
            return disabled;
        }
    }
    
    /**
     * Point meter beside the item icon: percent is the target fill set by setPoints, and
     * visualPercent is the fill actually drawn, eased toward the target each frame.
     */
    class LargeStar extends Stack {
        /**
         * Target fill between 0 and 1.
         */
        private float percent = 0.0f;
        /**
         * Can be set directly to carry fill across a relayout or to restart from empty when a
         * floating star appears.
         */
        private float visualPercent = 0.0f;
        
        /**
         * Easing rate per second for the drawn fill.
         */
        private final float lerp = 5.0f;
        
        private Label currentPointsLabel;
        private Label slash;
        private Label requiredPointsLabel;
        
        private Table middleRow;
        
        /**
         * target is the overall size; the star, its fill clip and the energy badge are all sized
         * from it.
         */
        public LargeStar(final float target) {   
            Image funnel = new Image(skin.getDrawable("base/enchanting/funnel"), Scaling.fit);
            
            Table funnelRow = new Table();
            funnelRow.add(funnel).expand().right();
            
            add(funnelRow);
            
            Image starBase = new Image(skin.getDrawable("base/enchanting/star_base"), Scaling.fit);
            Image starFill = new Image(skin.getDrawable("base/enchanting/star_fill"), Scaling.fit) {
                @Override
                public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                    // The ease runs inside draw using the frame delta, so the fill only moves
                    // while this image is drawn.
                    visualPercent = MathUtils.lerp(visualPercent, percent, lerp * com.badlogic.gdx.Gdx.graphics.getDeltaTime());

                    // An empty fill draws nothing.
                    if (visualPercent <= 0) return;
                    
                    // At full fill the whole image is drawn before the clipped pass.
                    if (visualPercent >= 1.0f) {
                        super.draw(batch, parentAlpha);
                    }
                    
                    // Clip the fill image to the current fill height
                    Rectangle bounds = new Rectangle();
                    // The fill area starts 7% of target above the image bottom and rises to 80% of
                    // the image height times the fill. For a 100 px image at half fill, 40 px are
                    // shown.
                    Rectangle clip = new Rectangle(getX(), getY() + target * 0.07f, getWidth(), getHeight() * 0.8f * visualPercent);
                    // Converts the local rectangle to screen scissor bounds with the stage camera
                    // and the batch's current transform.
                    ScissorStack.calculateScissors(RPG.app.getStage().getCamera(), batch.getTransformMatrix(), clip, bounds);
                    // Flushes so earlier batched drawing is not clipped by the scissor.
                    batch.flush();
                    // pushScissors returns false for an empty area, and the draw is then skipped.
                    if (ScissorStack.pushScissors(bounds)) {
                        super.draw(batch, parentAlpha);
                        batch.flush();
                        ScissorStack.popScissors();
                    }
                }
            };
            
            Table starTable = new Table();
            
            Stack starStack = new Stack();
            starStack.add(starBase);
            starStack.add(starFill);
            
            // The star uses 70% of the size, aligned right above a bottom margin of 10% of it.
            starTable.add(starStack).size(target * 0.7f).expand().right().padBottom(target*0.1f);
            
            add(starTable);
            
            currentPointsLabel = Styles.createLabel("0", Style.Fonts.Klepto_Shadow, 16, "white");
            slash = Styles.createLabel("/", Style.Fonts.Klepto_Shadow, 16, "white");
            requiredPointsLabel = Styles.createLabel("0", Style.Fonts.Klepto_Shadow, 16, "white");
    
            Image enchantingEnergy = new Image(skin.getDrawable("base/enchanting/enchanting_energy"), Scaling.fit);
                
            Table pointsTable = new Table();
            pointsTable.add(enchantingEnergy).size(target * 0.2f);
            pointsTable.add(currentPointsLabel);
            pointsTable.add(slash);
            pointsTable.add(requiredPointsLabel).padRight(UIHelper.dp(5.0f)).expandX().left();
            
            middleRow = new Table();
            middleRow.add(pointsTable).expand().bottom().padBottom(0.0f);
                
            add(middleRow);
        }
        
        /**
         * Sets only the drawn fill; the target is unchanged, so the next frames ease from here.
         */
        public void setVisualStarPercent(float p) {
            visualPercent = p;
        }
        
        public float getVisualStarPercent() {
            return visualPercent;
        }
        
        /**
         * Skips the ease by snapping the drawn fill to the target; layoutSlot uses it after
         * updateMaterial has set the target.
         */
        public void updateFillInstantly() {
            visualPercent = percent;
        }
        
        /**
         * Fill is current over required, clamped to [0, 1], and 0 when required is 0 or less.
         * 12/30 fills 0.4 in blue; 45/30 fills 1.0 with the current value in red, marking points
         * past the last requirement.
         */
        public void setPoints(int currentPoints, int maxPoints) {
            currentPointsLabel.setIntValue(currentPoints);
            requiredPointsLabel.setIntValue(maxPoints);
            if (maxPoints > 0) {
                percent = MathUtils.clamp(((float)currentPoints) / maxPoints, 0.0f, 1.0f);
            } else {
                percent = 0.0f;
            }
                
            if (currentPoints > maxPoints) {
                currentPointsLabel.setColor(com.badlogic.gdx.graphics.Colors.get("soft_red"));
            } else {
                currentPointsLabel.setColor(com.badlogic.gdx.graphics.Colors.get("bright_blue"));
            }
        }
        
        /**
         * Hides only the points row; the funnel and the star stay visible.
         */
        public void setPointsVisisble(boolean visible) {
            middleRow.setVisible(visible);
        }
    }
    
    /**
     * The hero currently selected in the left panel.
     */
    public IHero<?> getHero() {
        return heroTable.getHero();
    }
    
    /**
     * The item shown in the middle panel; null before any slot has been laid out.
     */
    public IEquippedItem getItem() {
        return itemTable.getItem(); 
    }
    
    /**
     * Total points of the queued materials, using the same sum as the item panel.
     */
    public int getCurrentMaterialTotalPoints() {
        return itemTable.getCurrentMaterialTotalPoints();
    }
}
