/*
 * Builds and runs the rune screen: a hero list, a rune circle of equip slots with a stats toggle,
 * a rune collection grid, and two detail panels (the chosen source rune and the rune in the chosen
 * slot) laid over the content table. Callbacks from the boxes and the RuneEvent listener all go
 * through a few helpers that remove, rebuild or re-add those panels and refresh the other boxes,
 * and most of these end with updateForTutorial. The selected hero type, the toggle flag and the
 * current panels are shared by every path. The boxes are only built in createUI, so the listeners,
 * render and show assume it has already run.
 */
package com.prirevik.rpg.ui.runes;

import static com.prirevik.rpg.util.UIHelper.dp;
import static com.prirevik.rpg.util.UIHelper.ph;
import static com.prirevik.rpg.util.UIHelper.pw;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.Gdx;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientDebugActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.RuneEvent;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.ClientRune;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.RuneEventType;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.SpecialEventType;
import com.prirevik.rpg.game.tutorial.TransitionDataType;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tools.AddRuneWindow;
import com.prirevik.rpg.tools.HeroGrouping;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseTitleScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.BaseScreenHeader;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.RuniciteAutoSellWindow;
import com.prirevik.rpg.ui.widgets.SaleTip;
import com.prirevik.rpg.ui.widgets.ToggleButton;
import com.prirevik.rpg.ui.widgets.YourResourceView;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Collection;

/**
 * The general UI for runes.
 */
public class RuneScreen extends BaseTitleScreen {

    public static final float STONE_DARKNESS = 0.6f;
    public static final Color BOX_COLOR = new Color(235868927);
    private static final HowToPlayDeckType DECK_TYPE = HowToPlayDeckType.RUNES;
    /**
     * Half the screen width, used for both the slot box and the collection grid; the detail panels
     * take the width that remains.
     */
    public static final float COLLECTION_BOX_WIDTH = pw(50);
    /**
     * Height of the rune circle area, used in both layout passes so the column keeps the same
     * shape when it is rebuilt.
     */
    private static final float SLOT_BOX_HEIGHT = ph(40);
    /**
     * Shared top padding for the unit box, the main column and the slot detail panel so their top
     * edges line up.
     */
    private static final float TOP_BOXES_TOP_PADDING = dp(18);

    private ToggleButton toggle;
    /**
     * Mirrors the toggle state; it is seeded from a user flag in createUI and passed to every
     * showStats call so a rebuilt circle keeps the same stats visibility.
     */
    private boolean isToggleOn;
    /**
     * Together with lastUserTeamLevel, lets render skip the sale-tip check on most frames; a value
     * of 0 means it has never run, which forces a check on the first frame.
     */
    private long lastRefresh;
    private int lastUserTeamLevel;

    /**
     * Stays null until setUnitType runs; every box is given this value, so it must be set before a
     * rune slot can be resolved to a hero's rune.
     */
    private UnitType selectedUnitType = null;
    private RuneSlotBox slotBox;
    private RuneUnitBox unitBox;
    private RuneCollectionBox collectionBox;
    /**
     * Each detail panel is non-null only while it is on screen; it is rebuilt as a new instance
     * rather than updated in place.
     */
    private RuneSelectedSourceBox selectedSourceBox;
    private RuneSelectedSlotBox selectedSlotBox;

    /**
     * Both are created in createTitleArea and are used later by the runicite listener and by
     * render.
     */
    private YourResourceView runiciteMeter;
    private SaleTip runiciteSale;

    public RuneScreen() {
        super("RuneScreen", Strings.RUNE_SCREEN_TITLE);
        // Declares every sound the screen plays as a required asset of this screen.
        requireAsset(Sounds.enchanting_choose_hero.getAsset(), Sound.class);
        requireAsset(Sounds.ui_rune_empower_success.getAsset(), Sound.class);
        requireAsset(Sounds.ui_rune_frames_seperate.getAsset(), Sound.class);
        requireAsset(Sounds.ui_rune_place_rune.getAsset(), Sound.class);
        requireAsset(Sounds.ui_rune_remove_rune.getAsset(), Sound.class);
        requireAsset(Sounds.ui_rune_embue.getAsset(), Sound.class);
        requireAsset(Sounds.ui_rune_sell_rune.getAsset(), Sound.class);
        requireAsset(Sounds.ui_fusion_dialog_choose.getAsset(), Sound.class);
        requireAsset(Sounds.ui_fusion_dialog_fuse.getAsset(), Sound.class);
        requireAsset(Sounds.ui_rune_fusion_nostars.getAsset(), Sound.class);

        // updates the resource view when runicite changes
        addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
            @Override
            public void onEvent(UserChangeEvent event) {
                // Only runicite changes affect this screen; the meter refreshes itself and every
                // other property is ignored.
                switch (event.getProperty()) {
                case RUNICITE:
                    runiciteMeter.resourceEvent();
                    break;
                default:
                    break;
                }
            }

        });

        // when something happens to a rune, reload the rune view
        addManagedEventListener(RuneEvent.class, new EventListener<RuneEvent>() {
            @Override
            public void onEvent(final RuneEvent event) {
                RuneEventType t = event.getRuneEventType();
                // An event with no type or no rune is dropped entirely, even for cases whose
                // branch never reads the rune.
                if (t == null) {
                    return;
                }
                final IRune rune = event.getRune();
                if (rune == null) {
                    return;
                }
                switch (t) {
                case ADDED_SOULSTONE:
                    // update the source box to reflect the new amount of souls
                    reloadSourceBox();
                    collectionBox.updateSelectedSet();
                    break;
                case ATTACHED:
                    // change the slot box to now show the rune info
                    updateRuneCircle(rune, true);
                    // The source rune is now equipped, so its panel and the collection's source
                    // selection are cleared and the slot selection is reset.
                    clearSource();
                    RPG.app.getSoundManager().playSound(Sounds.ui_rune_place_rune.getAsset());
                    collectionBox.setSelectedSlot(null);
                    collectionBox.updateSelectedSet();
                    unitBox.refreshUI();
                    // The shake waits 0.4 seconds, so it starts after the placement feedback
                    // rather than with it.
                    UIHelper.schedule(new Runnable() {
                        @Override
                        public void run() {
                            doContentShake(dp(2.0f));
                        }
                    }, 0.4f);
                    EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.RUNE_ATTACHED));
                    break;
                case DEBUG_GIVE_RUNE:
                    collectionBox.updateSelectedSet();
                    break;
                case DESTROYED:
                    // Closes the slot panel only when it is showing the destroyed rune, matched by
                    // ID; a different rune being destroyed leaves it open.
                    if (selectedSlotBox != null && selectedSlotBox.getRune().getID() == rune.getID()) {
                        clearSlotBox();
                    }
                    break;
                case EMPOWER_FAILED:
                    // The tutorial step is sent 2 seconds later and carries the rune's level,
                    // which is read when the delayed task runs.
                    UIHelper.schedule(new Runnable() {
                        @Override
                        public void run() {
                            EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.RUNE_EMPOWERING_FAILURE).addData(TransitionDataType.NEW_VALUE, Integer.valueOf(rune.getLevel())));
                        }
                    }, 2.0f);
                    
                    slotBox.showStats(isToggleOn);
                    break;
                // Both panels are rebuilt from their current runes so they show the new level; the
                // tutorial step is sent after 2.5 seconds with that level.
                case EMPOWER_SUCCESS: {
                    reloadSourceBox();
                    reloadSelectedSlotBox();
                    unitBox.refreshUI();
                    collectionBox.updateSelectedSet();
                    UIHelper.schedule(new Runnable() {
                        @Override
                        public void run() {
                            EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.RUNE_EMPOWERING_SUCCESS).addData(TransitionDataType.NEW_VALUE, Integer.valueOf(rune.getLevel())));
                        }
                    }, 2.5f);
                    
                    slotBox.showStats(isToggleOn);
                    break;
                }
                case FUSION_IMPROVED:
                // Improved and destroyed fusions take the same refresh path: both panels are
                // rebuilt, then the grid, hero list and stats are updated.
                case FUSION_DESTROYED: {
                    reloadSourceBox();
                    reloadSelectedSlotBox();
                    collectionBox.updateSelectedSet();
                    unitBox.refreshUI();
                    slotBox.showStats(isToggleOn);
                    break;
                }
                case REMOVED:
                    // Empties the circle, because the removed rune no longer occupies its slot,
                    // and hands the rune to the collection so the grid can show it again.
                    updateRuneCircle(null, true);
                    clearSlotBox();
                    collectionBox.setRemovedRune(rune);
                    collectionBox.setSelectedSlot(null);
                    collectionBox.updateRemovedRune(rune);
                    unitBox.refreshUI();
                    break;
                case SOLD:
                    // A sold rune can no longer be a source, so its panel is closed.
                    clearSource();
                    collectionBox.updateSelectedSet();
                    break;
                default:
                    break;
                }
            }
        });
    }

    /**
     * Does nothing before createUI has built the slot box; otherwise it redraws the circle for the
     * current hero with the given rune and reapplies stats visibility.
     */
    private void updateRuneCircle(IRune rune, boolean animate) {
        if (slotBox != null) {
            slotBox.updateLayout(selectedUnitType, rune, animate);
            slotBox.showStats(isToggleOn);
        }
    }

    /**
     * sets the unit to show in the collection box
     */
    private void setUnitType(UnitType type) {
        // Both branches refresh the same boxes. A new hero also clears the selected slot and
        // animates the circle. Passing the current hero again re-lays out the circle without
        // animation and keeps the slot. show and the auto-sell window use the second case to
        // refresh in place.
        UnitType oldType = selectedUnitType;
        selectedUnitType = type;
        if (oldType != selectedUnitType) {
            // Each box is null-checked because this can run while createUI is still building them.
            if (collectionBox != null) {
                collectionBox.setSelectedHero(type);
                collectionBox.setSelectedSlot(null);
                collectionBox.updateSelectedSet();
            }
            if (slotBox != null) {
                slotBox.updateLayout(selectedUnitType, null, true);
                slotBox.showStats(isToggleOn);
            }
            if (selectedSourceBox != null) {
                selectedSourceBox.setSelectedUnitType(type);
            }
        } else {
            if (collectionBox != null) {
                collectionBox.setSelectedHero(type);
                collectionBox.updateSelectedSet();
            }
            if (slotBox != null) {
                slotBox.updateLayout(selectedUnitType, null, false);
                slotBox.showStats(isToggleOn);
            }
            if (selectedSourceBox != null) {
                selectedSourceBox.setSelectedUnitType(type);
            }
        }
        updateForTutorial();
    }

    /**
     * Removes the panel actor and forgets it; the next slot selection builds a new one.
     */
    private void clearSlotBox() {
        if (selectedSlotBox != null) {
            selectedSlotBox.remove();
            selectedSlotBox = null;
        }
        updateForTutorial();
    }

    /**
     * Also clears the collection's source selection, so the collection box must already exist when
     * this runs.
     */
    private void clearSource() {
        if (selectedSourceBox != null) {
            selectedSourceBox.remove();
            selectedSourceBox = null;
        }
        collectionBox.clearSourceRune();
        updateForTutorial();
    }

    /**
     * Rebuilds the panel from the same rune so it shows fresh data; when no source panel is shown,
     * nothing happens and the tutorial is not updated.
     */
    private void reloadSourceBox() {
        if (selectedSourceBox != null) {
            IRune selectedRune = selectedSourceBox.getRune();
            selectedSourceBox.remove();
            selectedSourceBox = new RuneSelectedSourceBox(skin, selectedUnitType, selectedRune);
            addSelectedSourceBoxToLayout();
            updateForTutorial();
        }
    }

    /**
     * Rebuilds the slot panel for the same rune and hero; it is a no-op when no slot panel is
     * open.
     */
    private void reloadSelectedSlotBox() {
        if (selectedSlotBox != null) {
            IRune selectedRune = selectedSlotBox.getRune();
            selectedSlotBox.remove();
            selectedSlotBox = new RuneSelectedSlotBox(skin, selectedRune, selectedUnitType);
            addSelectedSlotBoxToLayout();
            updateForTutorial();
        }
    }

    @Override
    public void createUI() {
        super.createUI();

        // toggle for whether to show the rune stats details
        isToggleOn = RPG.app.getYourUser().hasFlag(UserFlag.IS_RUNE_TOGGLE_ON);
        toggle = new ToggleButton(skin, isToggleOn, false);
        toggle.setToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                isToggleOn = on;
                // Updates both the circle stats and the collection's rune info with the new value.
                slotBox.showStats(on);
                collectionBox.showRuneInfoStats(isToggleOn);
                // remember whether or not this is toggled on
                ClientActionHelper.setFlag(UserFlag.IS_RUNE_TOGGLE_ON, on);
            }
        });

        // initialize the area where the rune circle will go
        slotBox = new RuneSlotBox(skin, new RuneCircleListener() {
            @Override
            public void onRuneSlotSelected(RuneEquipSlot type, IRune rune) {
                Gdx.app.log("RuneScreen", "selecting rune slot: " + type);
                collectionBox.setSelectedSlot(type);
                // Looks up the current hero's rune in the chosen slot so the grid can jump to that
                // rune's set type; an empty slot only refreshes the set.
                UnitData unit = RPG.app.getYourUser().getHero(RuneScreen.this.selectedUnitType);
                IRune runeInSlot = unit.getRune(type);

                // an empty slot just refreshes the set,
                // a filled one selects the set type of its rune
                if (runeInSlot == null) {
                    collectionBox.updateSelectedSet();
                } else {
                    collectionBox.selectRuneSetType(runeInSlot.getRuneSetType());
                }
                collectionBox.updateSelectedSet();

                // if we chose a new slot when a source rune is shown, clear
                // it
                if (type != null) {
                    // Keeps the source panel only when its rune is for the newly chosen slot; a
                    // null slot leaves it as it is.
                    if (selectedSourceBox != null && selectedSourceBox.getRune().getSlot() != type) {
                        clearSource();
                    }
                }
                // The slot panel is always closed first, then reopened only if a hero is selected
                // and the chosen slot holds a rune.
                clearSlotBox();

                if (type != null && selectedUnitType != null) {
                    UnitData ud = RPG.app.getYourUser().getHero(selectedUnitType);
                    if (ud != null) {
                        IRune selectedRune = ud.getRune(type);
                        if (selectedRune != null) {
                            selectedSlotBox = new RuneSelectedSlotBox(skin, selectedRune, selectedUnitType);
                            addSelectedSlotBoxToLayout();
                            updateForTutorial();
                        }
                    }
                }
            }

            @Override
            public void removeRune(IRune rune) {
            }
        });

        // Create the rune info label and toggle and put in UI
        Table runeInfoTable = new Table();
        runeInfoTable.add(Styles.createLabel(Strings.RUNE_INFO, Style.Fonts.Klepto_Shadow, 16, "soft_orange")).padRight(dp(3));
        runeInfoTable.add(toggle);
        // setTransform is needed for the 0.8 scale to apply; the origin at the left edge, half
        // height, keeps the row anchored on the left while it shrinks.
        runeInfoTable.setTransform(true);
        runeInfoTable.setOrigin(0.0f, runeInfoTable.getPrefHeight() * 0.5f);
        runeInfoTable.setScale(0.8f);

        // A fill-parent overlay on the slot box pins the label and toggle to its bottom-left
        // corner.
        Table infoAndToggle = new Table();
        infoAndToggle.setFillParent(true);
        infoAndToggle.add(runeInfoTable).expand().left().bottom().padBottom(dp(5)).padLeft(dp(10));

        slotBox.addActor(infoAndToggle);

        // where the box with all the heroes is
        unitBox = new RuneUnitBox(skin, new RuneUnitBoxListener() {
            @Override
            public void onUnitSelected(UnitType type) {
                setUnitType(type);
            }
        });
        // If this fires onUnitSelected, the collection box does not exist yet and setUnitType
        // skips it, so the hero is handed to that box separately once it is built.
        unitBox.selectHero(0);

        // where the rune collection grid is
        collectionBox = new RuneCollectionBox(skin, false, new RuneCollectionBoxListener() {
            @Override
            public void clearSourceRune() {
                clearSource();
            }

            @Override
            public void selectSourceRune(IRune rune) {
                // Replaces any open source panel with one for the newly chosen rune.
                if (selectedSourceBox != null) {
                    selectedSourceBox.remove();
                }
                selectedSourceBox = new RuneSelectedSourceBox(skin, selectedUnitType, rune);
                addSelectedSourceBoxToLayout();
                updateForTutorial();
            }

            @Override
            public void removeRune(IRune rune) {
            }
        });
        collectionBox.setSelectedHero(selectedUnitType);

        Table mainCollection = new Table();
        mainCollection.add(slotBox).width(COLLECTION_BOX_WIDTH).height(SLOT_BOX_HEIGHT).padBottom(dp(10));
        mainCollection.row();
        mainCollection.add(collectionBox).expand().right().width(COLLECTION_BOX_WIDTH).fillY();
        // Brings the slot box in front of the collection box within the column.
        slotBox.toFront();

        content.add(unitBox).width(pw(27)).expand().right().fillY().pad(dp(10)).padTop(TOP_BOXES_TOP_PADDING).padRight(dp(2));
        content.add(mainCollection).expand().fillY().left().pad(dp(10)).padLeft(dp(2)).padTop(TOP_BOXES_TOP_PADDING);

        // show or hide the rune stats according to the toggle
        slotBox.showStats(isToggleOn);

        // Clears content and rebuilds it with the unit box on the left and the collection column
        // on the right, then re-adds any open detail panels.
        updateLayoutToOpen();
    }

    private void addSelectedSourceBoxToLayout() {
        if (selectedSourceBox != null) {
            Table tempTable = new Table();
            tempTable.setFillParent(true);
            // The panel sits in its own fill-parent table added as a free actor on content, so it
            // overlays the layout instead of taking a cell. Its width is pw(100) minus
            // COLLECTION_BOX_WIDTH minus dp(25); for example, 1000 − 500 − 25 = 475. Its height
            // matches the collection box, and it is anchored bottom-left.
            tempTable.add(selectedSourceBox).height(collectionBox.getHeight()).width(pw(100) - COLLECTION_BOX_WIDTH - dp(25)).expand().bottom().left().pad(dp(10));
            content.addActor(tempTable);
        }
    }

    private void addSelectedSlotBoxToLayout() {
        if (selectedSlotBox != null) {
            Table tempTable = new Table();
            tempTable.setFillParent(true);
            // Anchored top-left with the shared top padding and the slot box's height, so it lines
            // up with the rune circle.
            tempTable.add(selectedSlotBox).height(slotBox.getHeight()).width(pw(100) - COLLECTION_BOX_WIDTH - dp(25)).expand().top().left().pad(dp(10)).padTop(TOP_BOXES_TOP_PADDING);
            content.addActor(tempTable);

        }
    }

    private void updateLayoutToOpen() {
        // clearChildren also drops the overlay tables of any open panels, which is why both are
        // added again at the end.
        content.clearChildren();
        Table mainCollection = new Table();
        mainCollection.add(slotBox).width(COLLECTION_BOX_WIDTH).height(SLOT_BOX_HEIGHT).padBottom(dp(10));
        mainCollection.row();
        mainCollection.add(collectionBox).expand().right().width(COLLECTION_BOX_WIDTH).fillY();
        slotBox.toFront();

        content.add(unitBox).width(pw(27)).expand().left().fillY().pad(dp(10)).padTop(TOP_BOXES_TOP_PADDING).padRight(dp(2));
        content.add(mainCollection).expand().fillY().right().pad(dp(10)).padLeft(dp(2)).padTop(TOP_BOXES_TOP_PADDING);

        addSelectedSourceBoxToLayout();
        addSelectedSlotBoxToLayout();
    }

    @Override
    protected void createBackground() {
        // A background image at 0.8 alpha, made touchable so a tap on empty background clears the
        // slot selection, the circle highlight and both panels.
        Image whiteTint = new Image(UIHelper.getCombatBackground(skin, EnvironmentType.RUNES), com.badlogic.gdx.utils.Scaling.fill);
        whiteTint.setFillParent(true);
        whiteTint.getColor().a = 0.8f;
        whiteTint.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        whiteTint.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                collectionBox.setSelectedSlot(null);
                collectionBox.updateSelectedSet();
                updateRuneCircle(null, true);
                if (selectedSourceBox != null) {
                    clearSource();
                }
                if (selectedSlotBox != null) {
                    clearSlotBox();
                }
            }
        });
        rootStack.add(whiteTint);
    }

    @Override
    protected void createTitleArea(CharSequence title, Table headerTable) {
        // The rune-adding button exists only in developer builds.
        if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
            Button giveMeStuffButton = Styles.createTextButton(skin, "Add Rune", 12, ButtonColor.ORANGE);
            giveMeStuffButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    new AddRuneWindow("Add Rune", new ClientRune(), new HeroGrouping.SelectPopupListener<ClientRune>() {

                        @Override
                        public void onSelected(ClientRune selectedRune) {
                            // A rune is given only once its slot, set type and rarity have all
                            // been chosen (none is DEFAULT). A local DEBUG_GIVE_RUNE event then
                            // makes the collection refresh through the rune listener.
                            if (selectedRune != null && selectedRune.getSlot() != RuneEquipSlot.DEFAULT && selectedRune.getRuneSetType() != RuneSetType.DEFAULT
                                    && selectedRune.getRarity() != Rarity.DEFAULT) {
                                ClientDebugActionHelper.giveRune(ClientNetworkStateConverter.getRuneData(selectedRune));
                                EventHelper.dispatchEvent(EventPool.createRuneEvent(selectedRune, RuneEventType.DEBUG_GIVE_RUNE));
                            }
                        }
                    }).show();
                }
            });
            // The negative right padding cancels the left offset so the button does not push the
            // title over.
            headerTable.add(giveMeStuffButton).padLeft(dp(130)).padRight(-dp(130));
        }

        titleLabel = Styles.createLabel(title, Style.Fonts.Klepto_Shadow, 24, "white");
        Button infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
        infoButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // Opens the how-to-play deck for runes; the same deck type drives the glow on the
                // info button.
                new HowToPlayWindow(DECK_TYPE).show();
            }
        });
        UIHelper.addInfoButtonGlow(infoButton, INFO_BUTTON_SIZE, DECK_TYPE);

        Table titleAndInfoButtonTable = new Table();
        titleAndInfoButtonTable.add(titleLabel).padLeft(pw(30)).padRight(dp(10));
        titleAndInfoButtonTable.add(infoButton).size(INFO_BUTTON_SIZE);

        headerTable.add(titleAndInfoButtonTable).expandX();

        runiciteMeter = new YourResourceView(skin, ResourceType.RUNICITE, true);
        headerTable.add(runiciteMeter).width(dp(90)).expandX().right().padRight(BaseScreenHeader.MENU_WIDTH - pw(2));

        // The sale tip is a child of the meter and starts hidden; render decides whether it
        // appears and in which style.
        runiciteSale = new SaleTip(skin);
        runiciteSale.setVisible(false);
        runiciteMeter.addActor(runiciteSale);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // refresh the runicite sale tip as necessary
        long now = TimeUtil.serverTimeNow();
        User you = RPG.app.getYourUser();

        // The check runs only on the first frame, after the server time passes the next
        // special-event refresh, or when the team level changes. An active discount shows the sale
        // style. Otherwise, a base of 100 that comes back changed from getRuniciteAlchemyAmount
        // (for example, 120) shows the bonus style. In all other cases the tip is hidden.
        if (now > SpecialEventsHelper.getNextRefreshTime() || lastRefresh == 0 || RPG.app.getYourUser().getTeamLevel() != lastUserTeamLevel) {
            runiciteSale.setVisible(SpecialEventsHelper.getEventEndTime(you, SpecialEventType.RUNICITE_ALCHEMY_DISCOUNT) > now);
            if (SpecialEventsHelper.getEventEndTime(you, SpecialEventType.RUNICITE_ALCHEMY_DISCOUNT) > now) {
                runiciteSale.setBonusNotSale(false);
                runiciteSale.setVisible(true);
            } else if (100 != SpecialEventsHelper.getRuniciteAlchemyAmount(100)) {
                runiciteSale.setBonusNotSale(true);
                runiciteSale.setVisible(true);
            } else {
                runiciteSale.setVisible(false);
            }
            // Both values are stored so the check does not run again until one of the triggers
            // changes.
            lastRefresh = now;
            lastUserTeamLevel = RPG.app.getYourUser().getTeamLevel();
        }
    }

    public void tryPromptAutoSell() {
        // Nothing happens when there is nothing to auto-sell. Otherwise, closing the window
        // refreshes the hero list and re-applies the same hero so the circle and grid drop any
        // sold runes.
        Collection<RewardDrop> drops = RuneHelper.getAutoSellItems(RPG.app.getYourUser());
        if (!drops.isEmpty()) {
            RuniciteAutoSellWindow autoSellWindow = new RuniciteAutoSellWindow(drops);
            autoSellWindow.setHideListener(new BaseModalWindow.HideListener() {
                @Override
                public void hidden() {
                    if (selectedUnitType != null) {
                        unitBox.refreshUI();
                        // update the unit and the slots
                        setUnitType(selectedUnitType);
                    }

                    updateForTutorial();
                }
            });
            autoSellWindow.show();
        }
    }

    @Override
    public void show() {
        tryPromptAutoSell();
        // New-rune markers are computed from the last viewed ID before that ID is advanced. For
        // example, if nextRuneID is 51 it becomes 50, so the next visit marks only runes after ID
        // 50.
        collectionBox.createRedDotList(RPG.app.getLastViewedRuneID());
        collectionBox.updateSelectedSet();
        if (selectedUnitType != null) {
            unitBox.refreshUI();
            // update the unit and the slots
            setUnitType(selectedUnitType);
        }
        RPG.app.setLastViewedRuneID(RPG.app.getYourUser().getExtra().nextRuneID - 1);
        // Any fusion window still open on this screen refreshes its rune icons, since the
        // collection may have changed.
        for (BaseModalWindow w : getScreenWindows()) {
            if (w instanceof FusionRuneWindow) {
                FusionRuneWindow fw = (FusionRuneWindow) w;
                fw.updateRuneIcons();
            }
        }
        super.show();
    }

    private void doContentShake(float amount) {
        // Kills running tweens on content so repeated shakes don't stack.
        tweenManager.killTarget(content);

        aurelienribon.tweenengine.Timeline anim = aurelienribon.tweenengine.Timeline.createSequence();
        final float startX = content.getX();
        final float startY = content.getY();

        int shakeStep = 0;
        float xShake;
        float yShake;
        // Each step is a 0.05-second tween to (xShake, yShake) through ActorAccessor.XY, cycling
        // the signs (+,+), (−,+), (+,−), (−,−) while the amount decays by 0.8 until it is no
        // larger than dp(0.5). If dp scales linearly, dp(2) gives 7 steps: 2, 1.6, 1.28, 1.02,
        // 0.82, 0.66 and 0.52.
        while (amount > UIHelper.dp(0.5f)) {
            xShake = shakeStep == 1 ? -amount : amount;
            yShake = shakeStep == 2 ? -amount : amount;

            if (shakeStep == 3) {
                xShake = -xShake;
                yShake = -yShake;
            }

            anim.push(Tween.to(content, ActorAccessor.XY, 0.05f).target(xShake, yShake).ease(Linear.INOUT));

            amount *= 0.8f;
            ++shakeStep;
            if (shakeStep == 4) {
                shakeStep = 0;
            }
        }

        // put the content back where it started once the shake ends
        anim.push(Tween.call(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int tweenEvent, aurelienribon.tweenengine.BaseTween<?> tween) {
                content.setX(startX);
                content.setY(startY);
            }
        }));

        tweenManager.add(anim);
    }

    /**
     * Returns true only when the selected hero exists and meets the shard's rune level
     * requirement. The toggle is shown in that case. With no hero data, the toggle is left as it
     * was and false is returned.
     */
    public boolean isShowingHeroThatCanHaveRunes() {
        boolean showingHeroWithRunes = false;

        User you = RPG.app.getYourUser();

        // show the toggle once the hero meets the rune level requirement,
        // otherwise hide it
        UnitData heroData = you.getHero(this.selectedUnitType);
        if (heroData != null) {
            // The required level depends on the user's shard, and an equal level qualifies; with a
            // requirement of 10, a level-10 hero shows the toggle. The toggle must already exist,
            // so this needs createUI to have run.
            int heroLevelReq = RuneStats.getHeroLevelReq(you.getShardID());
            if (heroData.getLevel() >= heroLevelReq) {
                toggle.setVisible(true);
                showingHeroWithRunes = true;
            } else {
                toggle.setVisible(false);
            }
        }

        return showingHeroWithRunes;
    }
}
