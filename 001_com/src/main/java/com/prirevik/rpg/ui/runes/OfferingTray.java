/*
 * Builds a scene2d tray for the rune shrine, with two tab buttons on the left for set offerings
 * and slot offerings, and a rebuilt-on-demand right side showing offering icons with counts,
 * status labels, an optional locked-set placeholder and an optional sale button. The shrine
 * reports socketing, removal and dragging through the ShrineListener callbacks. The tray keeps a
 * per-type count of socketed offerings and subtracts it from the user's inventory when it shows
 * counts. Touching an icon highlights it and passes it to the OfferingTrayListener, and each state
 * change ends in updateLayout, which rebuilds the right side from scratch. The chosen tab is
 * stored in a user preference.
 */
package com.prirevik.rpg.ui.runes;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.game.tutorial.RuneShrineActV1;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.OfferingPackageType;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickSound;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.UserPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends Stack so the background tile, crack overlay, dark strip and content table are drawn in
 * the same bounds, in the order they are added, bottom first.
 */
public class OfferingTray extends Stack implements ShrineListener {
    /**
     * Count of each offering type currently in shrine sockets. It rises in onItemSocketed and
     * falls on removal or drag-out, at once when no position is given and otherwise after the
     * return animation. For example, owning 3 with 1 socketed shows a count of 2.
     */
    private Map<ItemType, Integer> socketedItems = new HashMap();
    /**
     * Active tab, seeded from the preference and rewritten by layoutRuneSets and layoutRuneSlots
     * so the preference always matches.
     */
    private boolean showingRuneSets = true;
    /**
     * Set only in the constructor when any package shows a cost difference; it both narrows the
     * icons and adds the sale button on every rebuild.
     */
    public boolean hasSale = false;
    /**
     * Icons created by layoutRightSide, appended on each rebuild and searched by type to find
     * where a returning icon should fly.
     */
    private List<ItemIcon> icons = new ArrayList();
    private RPGSkin skin;
    private OfferingTrayListener listener;
    /**
     * Computed once at construction: true while the rune shrine tutorial act is not completed, and
     * then used with a tutorial flag to restrict which icons accept touches.
     */
    private boolean couldBeInTutorial;
    private final DFTextButton runeSetButton;
    private final DFTextButton runeSlotButton;
    private Table leftSide;
    private Table rightSide;
    /**
     * Glow image of the currently highlighted icon; the previous one is hidden before another is
     * shown.
     */
    private Image selectedItemGlow;
    /**
     * Toggled on touchUp, so a second tap on the same type clears it; clearItemSelection also
     * resets it.
     */
    private ItemType selectedItemType;
    /**
     * Set on touchDown and cleared on touchUp; while set, a rebuild shows one fewer of that type
     * and the status label names it.
     */
    public ItemType selectedDragItem;
    /**
     * Side length of tray icons, recomputed on each rebuild and reused to size the temporary icons
     * that animate back from sockets.
     */
    private float iconSize;

    /**
     * Builds the layers in order (tinted tile, cracks, dark strip, content), wires both tabs into
     * one group, adds sale badges and ends with updateLayout. It reads the user from RPG.app, so
     * that must be available.
     */
    public OfferingTray(RPGSkin skin, OfferingTrayListener listener) {
        this.skin = skin;
        this.listener = listener;
        // Restores the tab the user last viewed.
        this.showingRuneSets = UserPref.RUNE_OFFERING_TRAY_SHOW_SETS.get();
        IUserTutorialAct tutorialAct = RPG.app.getYourUser().getTutorialAct(TutorialActType.RUNE_SHRINE);
        this.couldBeInTutorial = !TutorialHelper.isActCompleted(RPG.app.getYourUser(), tutorialAct);
        Image image = new Image(skin.getDrawable("external_runes/external_runes/rune_tile_stretchable"));
        image.setColor(0.5F, 0.4F, 0.3F, 1.0F);
        this.add(image);
        image = new Image(skin.getDrawable("external_runes/external_runes/cracks_alt"));
        image.setColor(0.0F, 0.0F, 0.0F, 0.4F);
        Image cracks = new Image(skin.getDrawable("external_runes/external_runes/cracks"));
        cracks.setColor(0.0F, 0.0F, 0.0F, 0.4F);
        Table table = new Table();
        // The two crack images sit side by side, each expanding to fill half the width.
        table.add(image).expand().fill();
        table.add(cracks).expand().fill();
        this.add(table);
        // With min and max check count both 1, exactly one tab stays checked; checking one
        // unchecks the other, so both tabs get change events, and that is why the listeners test
        // isChecked.
        ButtonGroup tabGroup = new ButtonGroup();
        tabGroup.setMinCheckCount(1);
        tabGroup.setMaxCheckCount(1);
        this.runeSetButton = Styles.createTextCheckButton(skin, Strings.RUNE_SET, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        this.runeSetButton.setName(UIComponentName.SHRINE_SET_TAB.name());
        ButtonClickSound.disableClickSound(this.runeSetButton);
        tabGroup.add(this.runeSetButton);
        this.runeSetButton.setChecked(this.showingRuneSets);
        this.runeSetButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (OfferingTray.this.runeSetButton.isChecked()) {
                    RPG.app.getSoundManager().playSound(Sounds.ui_rune_fusion_select_offering_1.getAsset());
                    // Selection is cleared before rebuilding because the rebuild discards the
                    // icons and glow images the selection referred to.
                    OfferingTray.this.clearItemSelection();
                    OfferingTray.this.layoutRuneSets();
                }

            }
        });
        // A badge is added when the cost returned with false exceeds the cost returned with true.
        // The four-pack is checked first and the two-pack only when the four-pack shows none, so
        // the set tab gets at most one badge.
        if (RuneHelper.getOfferingPackageCost(OfferingPackageType.SET_FOUR_PACK, false) > RuneHelper.getOfferingPackageCost(OfferingPackageType.SET_FOUR_PACK, true)) {
            Image saleImage = new Image(skin.getDrawable("base/chests/sale"), Scaling.fit);
            Table saleTable = new Table();
            saleTable.setFillParent(true);
            // Negative right and top padding of 10dp and 15dp push the 30dp badge past the
            // button's top-right corner.
            saleTable.add(saleImage).expand().right().size(UIHelper.dp(30.0F)).padRight(UIHelper.dp(-10.0F)).padTop(UIHelper.dp(-15.0F));
            this.runeSetButton.addActor(saleTable);
            this.hasSale = true;
        } else if (RuneHelper.getOfferingPackageCost(OfferingPackageType.SET_TWO_PACK, false) > RuneHelper.getOfferingPackageCost(OfferingPackageType.SET_TWO_PACK, true)) {
            image = new Image(skin.getDrawable("base/chests/sale"), Scaling.fit);
            table = new Table();
            table.setFillParent(true);
            table.add(image).expand().right().size(UIHelper.dp(30.0F)).padRight(UIHelper.dp(-10.0F)).padTop(UIHelper.dp(-15.0F));
            this.runeSetButton.addActor(table);
            this.hasSale = true;
        }

        this.runeSlotButton = Styles.createTextCheckButton(skin, Strings.SLOT, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        ButtonClickSound.disableClickSound(this.runeSlotButton);
        tabGroup.add(this.runeSlotButton);
        this.runeSlotButton.setChecked(!this.showingRuneSets);
        this.runeSlotButton.setName(UIComponentName.SHRINE_SLOT_TAB.name());
        this.runeSlotButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (OfferingTray.this.runeSlotButton.isChecked()) {
                    RPG.app.getSoundManager().playSound(Sounds.ui_rune_fusion_select_offering_2.getAsset());
                    OfferingTray.this.clearItemSelection();
                    OfferingTray.this.layoutRuneSlots();
                }

            }
        });
        // Checked on its own, so the slot tab can carry a badge whatever the set tab shows.
        if (RuneHelper.getOfferingPackageCost(OfferingPackageType.SLOT_SIX_PACK, false) > RuneHelper.getOfferingPackageCost(OfferingPackageType.SLOT_SIX_PACK, true)) {
            Image saleImage = new Image(skin.getDrawable("base/chests/sale"), Scaling.fit);
            table = new Table();
            table.setFillParent(true);
            table.add(saleImage).expand().right().size(UIHelper.dp(30.0F)).padRight(UIHelper.dp(-10.0F)).padTop(UIHelper.dp(-15.0F));
            this.runeSlotButton.addActor(table);
            this.hasSale = true;
        }

        this.leftSide = new Table();
        this.leftSide.add(this.runeSetButton).width(UIHelper.pw(22.0F));
        this.leftSide.row();
        this.leftSide.add(this.runeSlotButton).width(UIHelper.pw(22.0F));
        // Transform must be on for setScale to take effect; the origin is placed at the centre of
        // the preferred size so the 0.85 scale shrinks the tabs toward their middle.
        this.leftSide.setTransform(true);
        this.leftSide.setOrigin(this.leftSide.getPrefWidth() / 2.0F, this.leftSide.getPrefHeight() / 2.0F);
        this.leftSide.setScale(0.85F);
        this.rightSide = new Table();
        Image background = Styles.colorImage(skin, 0.0F, 0.0F, 0.0F, 0.5F, false);
        Table backgroundTable = new Table();
        // The dark strip uses the unscaled preferred width of the tab column so it lies behind the
        // tabs.
        backgroundTable.add(background).expand().left().fillY().width(this.leftSide.getPrefWidth());
        this.add(backgroundTable);
        Table content = new Table();
        content.add(this.leftSide).expandY().fillY();
        content.add(this.rightSide).expand().fill().padLeft(UIHelper.dp(10.0F));
        this.add(content);
        this.updateLayout();
    }

    /**
     * Public rebuild entry used by every callback; it redraws the right side for whichever tab
     * showingRuneSets names.
     */
    public void updateLayout() {
        if (this.showingRuneSets) {
            this.layoutRuneSets();
        } else {
            this.layoutRuneSlots();
        }

    }

    /**
     * Lists only the set offerings RuneHelper reports as unlocked for the user and the active
     * content update, then schedules a delayed tutorial refresh.
     */
    private void layoutRuneSets() {
        this.showingRuneSets = true;
        UserPref.RUNE_OFFERING_TRAY_SHOW_SETS.set(true);
        this.layoutRightSide(RuneHelper.getUnlockedRuneSetOfferings(RPG.app.getYourUser(), RPG.app.getActiveContentUpdate()));
        TutorialHelper.updateForTutorialDelayed();
    }

    /**
     * Lists a copy of the sorted slot offerings and dispatches the shrine tab-switch tutorial
     * transition.
     */
    private void layoutRuneSlots() {
        this.showingRuneSets = false;
        UserPref.RUNE_OFFERING_TRAY_SHOW_SETS.set(false);
        this.layoutRightSide(new ArrayList(RuneHelper.SORTED_RUNE_SLOT_OFFERINGS));
        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.SHRINE_TAB_SWITCH));
    }

    /**
     * Clears the right side and rebuilds it: status labels, one icon per offering with its live
     * count, a locked-set placeholder if one applies, and the sale button when hasSale is set.
     */
    private void layoutRightSide(List<ItemType> offerings) {
        this.rightSide.clearChildren();
        // Labels are built from selectedDragItem as it stands at rebuild time, so a rebuild during
        // a drag keeps naming the dragged item.
        Label[] labels = this.createStatusLabel();
        final Label statusLabel = labels[0];
        final Label subStatusLabel = labels[1];
        Table iconTable = new Table();

        for(final ItemType type : offerings) {
            final ItemIcon icon = new ItemIcon(this.skin, type) {
                @Override
                protected void playButtonTap() {
                    RPG.app.getSoundManager().playSound(Sounds.ui_rune_fusion_select_rune.getAsset());
                }
            };
            icon.setShowOneCount(true);
            // Names only the tutorial's offering so the tutorial can find that actor.
            if (type == RuneShrineActV1.TUTORIAL_OFFERING_ITEM) {
                icon.setName(UIComponentName.SHRINE_SET_ICON.name());
            }

            // Depends only on the list size, so each pass gives the same value; an empty list
            // never enters the loop, which avoids dividing by zero. For example, with pw(100)=800,
            // leftSide 200, dp(10)=10, dp(50)=50 and 4 offerings, (800-200-40)/4 = 140, so the
            // dp(50) cap gives 50.
            this.iconSize = Math.min(UIHelper.dp(50.0F), (UIHelper.pw(100.0F) - this.leftSide.getPrefWidth() - UIHelper.dp(10.0F) * offerings.size()) / offerings.size());
            if (this.hasSale) {
                // leave room for the sale button
                this.iconSize = Math.min(UIHelper.dp(50.0F), (UIHelper.pw(100.0F) - this.leftSide.getPrefWidth() - UIHelper.dp(10.0F) * offerings.size()) / (offerings.size() + 1));
            }

            PressableStack stack = new PressableStack();
            Image image;
            // The old glow belongs to a discarded icon, so the highlight does not carry across a
            // rebuild.
            if (this.selectedItemGlow != null) {
                this.selectedItemGlow.setVisible(false);
            }

            // Set and stone offerings use different glow drawables; negative padding makes the
            // glow spread past the icon, and adding it before the icon draws it behind.
            if (RuneHelper.RUNE_SET_OFFERINGS.contains(type)) {
                image = new Image(this.skin.getDrawable("external_runes/external_runes/offering_set_selected"), Scaling.fit);
                Table glowTable = new Table();
                glowTable.add(image).expand().fill().pad(this.iconSize * -0.08F);
                stack.add(glowTable);
                stack.add(icon);
            } else {
                image = new Image(this.skin.getDrawable("external_runes/external_runes/offering_stone_selected"), Scaling.fit);
                Table glowTable = new Table();
                glowTable.add(image).expand().fill().pad(this.iconSize * -0.12F).padLeft(this.iconSize * -0.15F);
                stack.add(glowTable);
                stack.add(icon);
            }

            // Final copy so the touch listeners can capture this icon's glow.
            final Image selectedGlow = image;
            image.setVisible(false);
            iconTable.add(stack).size(this.iconSize).padRight(UIHelper.dp(5.0F));
            // Shown count is owned minus one if this type is being dragged, minus the socketed
            // count. For example, owning 3 with 1 socketed while dragging gives 1.
            int itemAmount = RPG.app.getYourUser().getItemAmount(type);
            if (type == this.selectedDragItem) {
                --itemAmount;
            }

            if (this.socketedItems.containsKey(type)) {
                itemAmount -= this.socketedItems.get(type);
            }

            // Only positive counts are draggable; at zero the icon is greyed out with a plus badge
            // and tapping it opens the how-to-get window.
            if (itemAmount > 0) {
                icon.setItemCount(itemAmount);
                icon.addListener(new DragListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        boolean handled = false;
                        // The touch is taken unless all three hold: the tutorial may be running,
                        // its flag disabling other offerings is set, and this is not the tutorial
                        // item. Returning false lets the touch go unhandled.
                        if (!OfferingTray.this.couldBeInTutorial || !TutorialHelper.isFlagSet(RPG.app.getYourUser(), TutorialFlag.RUNE_SHRINE_DISABLE_NON_TUTORIAL_OFFERINGS) || type == RuneShrineActV1.TUTORIAL_OFFERING_ITEM) {
                            if (OfferingTray.this.selectedItemGlow != null) {
                                OfferingTray.this.selectedItemGlow.setVisible(false);
                            }

                            OfferingTray.this.selectedItemGlow = selectedGlow;
                            OfferingTray.this.selectedItemGlow.setVisible(true);
                            OfferingTray.this.selectedDragItem = type;
                            OfferingTray.this.selectedItemType = type;
                            // The icon is passed along so the listener can start a drag from it.
                            OfferingTray.this.listener.onItemSelected(type, icon);
                            OfferingTray.this.updateStatusLabel(statusLabel, subStatusLabel, type);
                            handled = true;
                        }

                        return handled;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Ending the touch always ends the drag; a repeat tap on the selected type
                        // clears selectedItemType, and another type becomes selected with its glow
                        // shown.
                        OfferingTray.this.selectedDragItem = null;
                        if (OfferingTray.this.selectedItemType == type) {
                            OfferingTray.this.selectedItemType = null;
                        } else {
                            OfferingTray.this.selectedItemType = type;
                            OfferingTray.this.selectedItemGlow = selectedGlow;
                            OfferingTray.this.selectedItemGlow.setVisible(true);
                        }

                        // The tutorial transition is sent only for set offerings.
                        if (RuneHelper.RUNE_SET_OFFERINGS.contains(type)) {
                            EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.RUNE_OFFERING_TAPPED));
                        }

                    }
                });
            } else {
                icon.setDesaturate(true);
                image = new Image(this.skin.getDrawable("common/common/icon_green_plus"), Scaling.fit);
                Table plusTable = new Table();
                plusTable.add(image).size(this.iconSize / 2.4F).expand().bottom().right();
                icon.add(plusTable);
                icon.addListener(new ButtonClickListener() {
                    @Override
                    public void onClicked(InputEvent event) {
                        // After the window closes, counts may have changed, so the tray rebuilds
                        // and asks the shrine screen to refresh.
                        UINavHelper.showHowToGetWindow(type, new BaseModalWindow.HideListener() {
                            @Override
                            public void hidden() {
                                OfferingTray.this.updateLayout();
                                OfferingTray.this.listener.refreshShrineScreen();
                            }
                        });
                    }
                });
            }

            this.icons.add(icon);
        }

        // Looks for the first RuneSetType, in valuesCached order, whose minimum team level for the
        // user's shard is above the current level, no higher than the maximum level, and no higher
        // than the level required for the last normal campaign chapter (index numChapters-1). That
        // level replaces teamLevel for the placeholder label.
        boolean noLockedSet = true;
        int teamLevel = RPG.app.getYourUser().getTeamLevel();
        int lastChapterLevelReq = Unlockables.getTeamLevelReq(Unlockable.getUnlockableForChapter(CampaignStats.getNumChapters(CampaignType.NORMAL) - 1));

        // find the first rune set that the user can still unlock by leveling up
        for(RuneSetType setType : RuneSetType.valuesCached()) {
            int minTeamLevelForSet = RuneStats.getMinTeamLevelForSet(setType, RPG.app.getYourUser().getShardID());
            if (RPG.app.getYourUser().getTeamLevel() < minTeamLevelForSet && minTeamLevelForSet <= TeamLevelStats.getMaxLevel() && minTeamLevelForSet <= lastChapterLevelReq) {
                noLockedSet = false;
                teamLevel = RuneStats.getMinTeamLevelForSet(setType, RPG.app.getYourUser().getShardID());
                break;
            }
        }

        // The placeholder takes an icon-sized cell after the real offerings, shows a faded greyed
        // generic set image, and shows the required team level over it.
        if (!noLockedSet) {
            RPGImage lockedImage = new RPGImage(this.skin.getDrawable("external_runes/external_runes/offering_set_generic"), Scaling.fit);
            lockedImage.setDesaturate(true);
            lockedImage.setColor(1.0F, 1.0F, 1.0F, 0.5F);
            Label levelLabel = Styles.createLabel(RPG.app.getYourUser() == null ? "---" : UIHelper.formatNumber(teamLevel), Style.Fonts.Klepto, 13, "white");
            Label requiresLabel = Styles.createLabel(Strings.REQUIRES, Style.Fonts.Klepto, 10, "white");
            Image teamLevelIcon = new Image(this.skin.getDrawable("base/resources/team_level"), Scaling.fit);
            Table requirementTable = new Table();
            requirementTable.add(requiresLabel).colspan(2);
            requirementTable.row();
            requirementTable.add(teamLevelIcon).size(levelLabel.getPrefHeight());
            requirementTable.add(levelLabel).padBottom(UIHelper.dp(2.0F));
            Stack lockedStack = new Stack();
            lockedStack.add(lockedImage);
            lockedStack.add(requirementTable);
            iconTable.add(lockedStack).size(this.iconSize).padRight(UIHelper.dp(5.0F));
        }

        // First row holds the status label with the sub-label beside it; the second row spans both
        // columns.
        this.rightSide.add(statusLabel).padTop(UIHelper.dp(5.0F));
        this.rightSide.add(subStatusLabel).expandX().left().padLeft(UIHelper.dp(5.0F)).padTop(UIHelper.dp(5.0F) + statusLabel.getPrefHeight() * 0.1F);
        this.rightSide.row();
        Table bottomRow = new Table();
        // Both branches open the how-to-get window for OFFERING_KEYSTONE and rebuild on close;
        // only on the set tab is the extra true argument passed.
        if (this.hasSale) {
            Button saleButton = Styles.createTextButton(this.skin, Strings.SALE, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
            saleButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    if (OfferingTray.this.runeSetButton.isChecked()) {
                        UINavHelper.showHowToGetWindow(ItemType.OFFERING_KEYSTONE, new BaseModalWindow.HideListener() {
                            @Override
                            public void hidden() {
                                OfferingTray.this.updateLayout();
                            }
                        }, true);
                    } else {
                        UINavHelper.showHowToGetWindow(ItemType.OFFERING_KEYSTONE, new BaseModalWindow.HideListener() {
                            @Override
                            public void hidden() {
                                OfferingTray.this.updateLayout();
                            }
                        });
                    }

                }
            });
            bottomRow.add(saleButton).left();
        }

        bottomRow.add(iconTable).expand().fill().left();
        this.rightSide.add(bottomRow).colspan(2).left();
    }

    /**
     * Returns the pair as [status, sub-status]. By default it shows the drag prompt with an empty
     * sub-label; while an item is mid-drag, it shows the item's name and, for set offerings, the
     * set stat in parentheses.
     */
    private Label[] createStatusLabel() {
        Label[] labels = new Label[2];
        Label statusLabel = Styles.createLabel(Strings.DRAG_OFFERINGS_INTO_SHRINE, Style.Fonts.Klepto_Shadow, 14, "soft_orange");
        Label subStatusLabel = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 12, "soft_orange");
        if (this.selectedDragItem != null) {
            if (RuneHelper.RUNE_SET_OFFERINGS.contains(this.selectedDragItem)) {
                statusLabel.setText(DisplayStringUtil.getItemString(this.selectedDragItem));
                subStatusLabel.setText("(" + DisplayStringUtil.getRuneSetStat(RuneStats.getOfferingSetType(this.selectedDragItem)) + ")");
            } else {
                statusLabel.setText(DisplayStringUtil.getItemString(this.selectedDragItem));
                subStatusLabel.setText("");
            }
        }

        labels[0] = statusLabel;
        labels[1] = subStatusLabel;
        return labels;
    }

    /**
     * Applies the same text rules to existing labels; null restores the drag prompt. touchDown
     * calls it so the labels change without a rebuild.
     */
    private void updateStatusLabel(Label statusLabel, Label subStatusLabel, ItemType type) {
        if (type == null) {
            statusLabel.setText(Strings.DRAG_OFFERINGS_INTO_SHRINE);
            subStatusLabel.setText("");
        } else if (RuneHelper.RUNE_SET_OFFERINGS.contains(type)) {
            statusLabel.setText(DisplayStringUtil.getItemString(type));
            subStatusLabel.setText("(" + DisplayStringUtil.getRuneSetStat(RuneStats.getOfferingSetType(type)) + ")");
        } else {
            statusLabel.setText(DisplayStringUtil.getItemString(type));
            subStatusLabel.setText("");
        }

    }

    /**
     * Clears the tapped selection and its glow, and tells the listener with nulls;
     * selectedDragItem is left as is.
     */
    public void clearItemSelection() {
        this.selectedItemType = null;
        if (this.selectedItemGlow != null) {
            this.selectedItemGlow.setVisible(false);
        }

        this.listener.onItemSelected(null, null);
    }

    /**
     * Counts one more socketed item of the type, then clears the selection and rebuilds, so the
     * tray shows one fewer.
     */
    @Override
    public void onItemSocketed(ItemType type, Vector2 position) {
        if (this.socketedItems.containsKey(type)) {
            this.socketedItems.put(type, this.socketedItems.get(type) + 1);
        } else {
            this.socketedItems.put(type, 1);
        }

        this.clearItemSelection();
        this.updateLayout();
    }

    @Override
    public void onItemRemovedFromSocket(final ItemType previousItem, Vector2 position) {
        if (this.socketedItems.containsKey(previousItem)) {
            if (position == null) {
                this.socketedItems.put(previousItem, this.socketedItems.get(previousItem) - 1);
                this.updateLayout();
            } else {
                // Stays the zero vector when no tray icon of that type exists.
                Vector2 target = new Vector2();
                final ItemIcon icon = new ItemIcon(this.skin, previousItem);
                icon.setWidth(this.iconSize);
                icon.setHeight(this.iconSize);
                icon.setX(position.x - icon.getWidth() / 2.0F);
                icon.setY(position.y - icon.getHeight() / 2.0F);
                // The loop does not stop at a match, so the last icon of that type in the list
                // sets the target.
                if (!this.icons.isEmpty()) {
                    for(int index = 0; index < this.icons.size(); ++index) {
                        if (icon.getType() == this.icons.get(index).getType()) {
                            target = this.icons.get(index).stageToLocalCoordinates(new Vector2(this.icons.get(index).getWidth() / 2.0F, this.icons.get(index).getHeight() / 2.0F));
                        }
                    }
                }

                // animate the icon back towards its tray slot
                RPG.app.getStage().addActor(icon);
                // Scale and move tweens both last 0.16s, and the callback is delayed by the same
                // time so it runs as the animation ends.
                Tween scaleTween = Tween.to(icon, ActorAccessor.SCALE, 0.16F).target(0.75F);
                RPG.app.getTweenManager().add(scaleTween);
                Tween positionTween = Tween.to(icon, ActorAccessor.XY, 0.16F).target(-target.x + icon.getWidth() / 2.0F, -target.y + icon.getHeight() / 2.0F);
                RPG.app.getTweenManager().add(positionTween);
                Tween callbackTween = Tween.call(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // The temporary icon leaves the stage before the count drop and rebuild,
                        // so the tray count rises just as it disappears.
                        icon.remove();
                        OfferingTray.this.socketedItems.put(previousItem, OfferingTray.this.socketedItems.get(previousItem) - 1);
                        OfferingTray.this.updateLayout();
                    }
                }).delay(0.16F);
                RPG.app.getTweenManager().add(callbackTween);
            }
        } else {
            com.badlogic.gdx.Gdx.app.error("OfferingTray", "Attempting to remove " + previousItem + " but not in socketed items list");
            this.updateLayout();
        }

    }

    @Override
    public void onItemDraggedFromSocket(final ItemIcon sourceIcon, final ItemType itemType, Vector2 position) {
        if (this.socketedItems.containsKey(itemType)) {
            if (position == null) {
                this.socketedItems.put(itemType, this.socketedItems.get(itemType) - 1);
                this.updateLayout();
                return;
            }

            Vector2 target = new Vector2();
            final ItemIcon icon = new ItemIcon(this.skin, itemType);
            icon.setWidth(this.iconSize);
            icon.setHeight(this.iconSize);
            icon.setX(position.x - icon.getWidth() / 2.0F);
            icon.setY(position.y - icon.getHeight() / 2.0F);
            if (!this.icons.isEmpty()) {
                for(int index = 0; index < this.icons.size(); ++index) {
                    if (icon.getType() == this.icons.get(index).getType()) {
                        target = this.icons.get(index).stageToLocalCoordinates(new Vector2(this.icons.get(index).getWidth() / 2.0F, this.icons.get(index).getHeight() / 2.0F));
                    }
                }
            }

            // animate the icon back towards its tray slot
            RPG.app.getStage().addActor(icon);
            Tween scaleTween = Tween.to(icon, ActorAccessor.SCALE, 0.16F).target(0.75F);
            RPG.app.getTweenManager().add(scaleTween);
            Tween positionTween = Tween.to(icon, ActorAccessor.XY, 0.16F).target(-target.x + icon.getWidth() / 2.0F, -target.y + icon.getHeight() / 2.0F);
            RPG.app.getTweenManager().add(positionTween);
            Tween callbackTween = Tween.call(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    icon.remove();
                    OfferingTray.this.socketedItems.put(itemType, OfferingTray.this.socketedItems.get(itemType) - 1);
                    OfferingTray.this.updateLayout();
                }
            }).delay(0.16F);
            RPG.app.getTweenManager().add(callbackTween);
        } else {
            this.updateLayout();
        }

    }

    @Override
    public void updateTray() {
        this.updateLayout();
    }

    public boolean isShowingSets() {
        return this.showingRuneSets;
    }

    /**
     * Checking a tab makes the group uncheck the other; if that changes state, the tab's listener
     * clears the selection and lays out, and updateLayout then rebuilds for the stored value.
     */
    public void setShowingSets(boolean showingRuneSets) {
        this.showingRuneSets = showingRuneSets;
        if (showingRuneSets) {
            this.runeSetButton.setChecked(true);
        } else {
            this.runeSlotButton.setChecked(true);
        }

        this.updateLayout();
    }
}
