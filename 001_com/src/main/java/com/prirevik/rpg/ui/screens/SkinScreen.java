/*
 * Shows the user's heroes as two-column skin cards, sorted by one of six filter tabs, next to a
 * column of tab buttons. Picking a tab calls layoutTab, which rebuilds the right-hand table and
 * reuses existing cards by unit type, while item changes and later shows rebuild from scratch
 * through refreshCards. Clicking a card opens a SkinDetailWindow with the matching sorted hero
 * list, and render hides the screen content while that window is shown. During layout, while the
 * mystic closet equip tutorial act is pending, cards with owned skins are named for the tutorial
 * and tutorialUnitEquipSkin is set, which then limits which cards respond to clicks.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.HeroSort;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.objects.UserProperty;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.Filters;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.HeroSkinCard;
import com.prirevik.rpg.ui.widgets.SkinDetailWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.UserPref;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SkinScreen extends BaseTitleScreen {
    
    /**
     * libGDX ButtonGroup allows one checked button by default, so checking a tab unchecks the
     * previous one.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup<Button> buttonGroup;
    private HeroSkinCard.IHeroSummaryCardListener cardListener;
    private Table rightSide;
    /**
     * Replaced in the constructor by the sort stored in user preferences.
     */
    private HeroSort currentTab = HeroSort.POWER;
    /**
     * Lets show skip the card refresh the first time the screen is shown.
     */
    private boolean firstShow = true;
    /**
     * Set only inside addUnitsToRightSide while the equip tutorial act is incomplete; nothing in
     * this class clears it back to null.
     */
    private UnitData tutorialUnitEquipSkin = null;
    
    public SkinScreen() {
        super("SkinScreen", Strings.SKIN_SCREEN_TITLE);
        currentTab = UserPref.getPreferredHeroSort();
        requireAsset(Sounds.got_a_new_hero.getAsset(), Sound.class);
        
        // Only ITEMS changes matter here, because owning a skin item changes how the cards are
        // tagged for the tutorial.
        this.addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
            @Override
            public void onEvent(UserChangeEvent event) {
                if (event.getProperty() == UserProperty.ITEMS) {
                    refreshCards();
                }
            }
        });
    }

    @Override
    public void createUI() {
        super.createUI();

        buttonGroup = new com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup<Button>();
        
        cardListener = new HeroSkinCard.IHeroSummaryCardListener() {
            @Override
            public void cardClicked(UnitData unitData) {
                // A click is ignored only when MYSTIC_CLOSET is complete, MYSTIC_CLOSET_EQUIP is
                // not, a tutorial unit is chosen, and the clicked unit is a different one; in that
                // step only the tutorial hero's card opens.
                if(!TutorialHelper.completedTutorialAct(RPG.app.getYourUser(), TutorialActType.MYSTIC_CLOSET) || TutorialHelper.completedTutorialAct(RPG.app.getYourUser(), TutorialActType.MYSTIC_CLOSET_EQUIP) || tutorialUnitEquipSkin == null || unitData == tutorialUnitEquipSkin) {
                    RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());

                    boolean locked = false;
                    List<UnitData> filteredHeroes = null;
                    // Level 0 means the hero is not yet summoned, so the window gets the locked
                    // list in LOCKED_HEROES order; otherwise it gets the unlocked list in the
                    // current tab's order.
                    if (unitData.getLevel() == 0) {
                        locked = true;
                        filteredHeroes = HeroManagementScreen.getFilteredHeroes(Filters.UNIT_LOCKED, Comparators.LOCKED_HEROES);
                    } else {
                        filteredHeroes = HeroManagementScreen.getFilteredHeroes(Filters.UNIT_UNLOCKED, Comparators.getUnitComparator(currentTab));
                    }
                    new SkinDetailWindow(unitData, filteredHeroes, locked, tutorialUnitEquipSkin).show();
                }
            }
        };
        
        rightSide = new Table();
        rightSide.top().pad(UIHelper.dp(5));
        
        Button powerButton = createFilterButton(HeroSort.POWER, buttonGroup);
        Button levelButton = createFilterButton(HeroSort.LEVEL, buttonGroup);
        Button rarityButton = createFilterButton(HeroSort.RARITY, buttonGroup);
        Button starsButton = createFilterButton(HeroSort.STARS, buttonGroup);
        Button roleButton = createFilterButton(HeroSort.ROLE, buttonGroup);
        Button nameButton = createFilterButton(HeroSort.NAME, buttonGroup);
        
        Table filterTable = new Table();
        filterTable.setBackground(skin.getDrawable("base/borders/banner"));
        // uniform() gives every tab button the same size, with at least 75dp of width.
        filterTable.defaults().pad(UIHelper.dp(5)).uniform().fillX().minWidth(UIHelper.dp(75));
        filterTable.add(powerButton);
        filterTable.row();
        filterTable.add(levelButton);
        filterTable.row();
        filterTable.add(rarityButton);
        filterTable.row();
        filterTable.add(starsButton);
        filterTable.row();
        filterTable.add(roleButton);
        filterTable.row();
        filterTable.add(nameButton);
        filterTable.row();
        // An empty expanding cell takes the spare height so the buttons stay packed at the top.
        filterTable.add().expandY();

        Table layoutTable = new Table();

        ScrollPane rightScrollPane = new ScrollPane(rightSide);
        // Only vertical scrolling is enabled, so the two-column grid keeps the pane's width.
        rightScrollPane.setScrollingDisabled(true, false);
        
        com.badlogic.gdx.scenes.scene2d.ui.Container<ScrollPane> rightScroller = new com.badlogic.gdx.scenes.scene2d.ui.Container<ScrollPane>(rightScrollPane);
        rightScroller.fill();

        ScrollPane filterScrollPane = new ScrollPane(filterTable);
        filterScrollPane.setScrollingDisabled(true, false);
        
        // The filter column has a fixed width of 85dp, and the card grid takes the rest of the
        // space.
        layoutTable.add(filterScrollPane).expandY().fillY().width(UIHelper.dp(85));
        layoutTable.add(rightScroller).expand().fill().padLeft(UIHelper.dp(0));
        
        filterScrollPane.toFront();
        
        content.add(layoutTable).expand().fill();

        // A full refresh here because no cards exist yet to reuse.
        layoutTab(currentTab, true);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        
        // Checked every frame: if any SkinDetailWindow is in the SHOWN state, the content is
        // hidden behind it.
        boolean shouldShow = true;
        for (BaseModalWindow window : getScreenWindows()) {
            if (window instanceof SkinDetailWindow && window.getWindowState() == BaseModalWindow.WindowState.SHOWN) {
                shouldShow = false;
            }
        }
        
        content.setVisible(shouldShow);
    }

    /**
     * Rebuilds the card grid for a tab; with fullRefresh false, cards already on screen are moved
     * rather than recreated, so changing from POWER to LEVEL only reorders the same card actors.
     */
    private void layoutTab(HeroSort tab, boolean fullRefresh) {
        
        // The preference is written only when the tab actually changes.
        if (currentTab != tab) {
            UserPref.setPreferredHeroSort(tab);
        }
        
        currentTab = tab;
        Map<UnitType, HeroSkinCard> confirmedUnits = new HashMap<UnitType, HeroSkinCard>();
        
        // Existing cards are collected by unit type before clearChildren, so they can be added
        // again by addUnitsToRightSide.
        if(!fullRefresh) {
            for(Actor actor : rightSide.getChildren()) {
                if(actor instanceof HeroSkinCard) {
                    HeroSkinCard card = (HeroSkinCard)actor;
                    confirmedUnits.put(card.getUnitData().getType(), card);
                }
            }
        }
        rightSide.clearChildren();

        if(tab == HeroSort.ROLE) {
            // Roles are walked in enum order; NONE and any role without a filter get no section.
            for(int loop = 0; loop < HeroRole.values().length; loop++) {
                HeroRole role = HeroRole.values()[loop];
                if(role != HeroRole.NONE) {
                    com.prirevik.common.Filter<UnitData> filter = getRoleFilter(role);
                    if(filter != null) {
                        List<UnitData> filteredHeroes = HeroManagementScreen.getFilteredHeroes(filter, Comparators.HERO_ROLE);
                        // A role with no matching heroes gets no divider and no spacer.
                        if(!filteredHeroes.isEmpty()) {
                            Table horizTable = createDividerTable(getHeroRoleString(role), 18);

                            rightSide.row();
                            rightSide.add(horizTable).expandX().fillX().colspan(2);
                            rightSide.row();
                            addUnitsToRightSide(filteredHeroes, confirmedUnits);
                            
                            // A 10dp spacer row follows each group unless its role is the last
                            // HeroRole value.
                            if(loop < HeroRole.values().length-1) {
                                rightSide.row();
                                rightSide.add().expandX().fillX().height(UIHelper.dp(10)).colspan(2);
                                rightSide.row();
                            }
                        }
                    }
                }
            }
        } else {
            // Outside the role tab, unlocked heroes come first in the tab's order, followed by
            // locked heroes under a divider.
            List<UnitData> filteredHeroes = HeroManagementScreen.getFilteredHeroes(Filters.UNIT_UNLOCKED, Comparators.getUnitComparator(currentTab));
            addUnitsToRightSide(filteredHeroes, confirmedUnits);
            
            // Locked heroes follow name order on the NAME tab and LOCKED_HEROES order on every
            // other tab.
            Comparator<UnitData> comparator = (currentTab == HeroSort.NAME) ? Comparators.getUnitComparator(currentTab) : Comparators.LOCKED_HEROES;
            filteredHeroes = HeroManagementScreen.getFilteredHeroes(Filters.UNIT_LOCKED, comparator);
            if (filteredHeroes.size() > 0) {
                Table unsummoned = createDividerTable(Strings.UNSUMMONED_HEROES_DIVIDER, 14);
                rightSide.row();
                rightSide.add(unsummoned).expandX().fillX().colspan(2).padTop(UIHelper.dp(10));
                rightSide.row();
                addUnitsToRightSide(filteredHeroes, confirmedUnits);
            }
        }
    }

    /**
     * Builds a row with the label between two stretched images tinted black at 60% alpha; the
     * negative bottom padding lets the images sit below the label's baseline.
     */
    private Table createDividerTable(CharSequence text, int fontSize) {
        Image divider = new Image(skin.getDrawable("common/common/unsummoned_left"));
        divider.setColor(0, 0, 0, 0.6f);
        Image divider2 = new Image(skin.getDrawable("common/common/unsummoned_right"));
        divider2.setColor(0, 0, 0, 0.6f);
        
        Table horizTable = new Table();
        horizTable.add(divider).expandX().fillX().padBottom(UIHelper.dp(-30)).padRight(UIHelper.dp(8));
        horizTable.add(Styles.createLabel(text, Style.Fonts.Klepto_Shadow, fontSize, "soft_orange"));
        horizTable.add(divider2).expandX().fillX().padBottom(UIHelper.dp(-30)).padLeft(UIHelper.dp(8));
        return horizTable;
    }

    /**
     * Lays cards in two columns by starting a new row at each even index; five heroes give rows of
     * 2, 2 and 1, and the filler cell at the end pads the last row.
     */
    private void addUnitsToRightSide(List<UnitData> filteredHeroes, Map<UnitType, HeroSkinCard> confirmedUnits) {
        for(int row = 0; row < filteredHeroes.size(); row++) {
            if(row % 2 == 0) {
                rightSide.row();
            }
            HeroSkinCard skinCard;
            UnitData data = filteredHeroes.get(row);
            // A reused card keeps the listener and unit data it was created with; only new cards
            // get them set here.
            if(confirmedUnits.containsKey(data.getType())) {
                skinCard = confirmedUnits.get(data.getType());
            } else {
                skinCard = new HeroSkinCard(skin);
                skinCard.setCardListener(cardListener);
                skinCard.setUnitData(data);
            }
            // The name lets tutorial code find this hero's card by its UIComponentName.
            if (filteredHeroes.get(row).getType().equals(UnitType.UNSTABLE_UNDERSTUDY)) {
                skinCard.setName(UIComponentName.HERO_SKIN_UNDERSTUDY.name());
            }
            // This branch runs when MYSTIC_CLOSET is complete but MYSTIC_CLOSET_EQUIP is not.
            if(!TutorialHelper.completedTutorialAct(RPG.app.getYourUser(), TutorialActType.MYSTIC_CLOSET_EQUIP) && TutorialHelper.completedTutorialAct(RPG.app.getYourUser(), TutorialActType.MYSTIC_CLOSET)) {
                //If it's the master skin and user has the skin, tutorial it. If not master skin, and any skin, tutorial it
                if(RPG.app.getYourUser().getItemAmount(ItemStats.getMasterySkinForUnit(data.getType())) > 0) {
                    // With an owned mastery skin, only the first such unit in layout order becomes
                    // the tutorial unit.
                    skinCard.setName(UIComponentName.HERO_AVAILABLE_SKIN_ROW.name());
                    if(tutorialUnitEquipSkin == null) {
                        tutorialUnitEquipSkin = filteredHeroes.get(row);
                        ClientActionHelper.setFlag(UserFlag.HAS_SKIN_FOR_TUTORIAL, true);
                    }
                } else {
                    // With no mastery skin, each owned custom skin on an owned hero tags the card
                    // and overwrites tutorialUnitEquipSkin, so the last match in layout order
                    // wins.
                    for(ItemType skin : ItemStats.getCustomSkinsForUnit(filteredHeroes.get(row).getType())) {
                        if(RPG.app.getYourUser().getItemAmount(skin) > 0 && RPG.app.getYourUser().getHero(filteredHeroes.get(row).getType()) != null) {
                            skinCard.setName(UIComponentName.HERO_AVAILABLE_SKIN_ROW.name());
                            tutorialUnitEquipSkin = data;
                            ClientActionHelper.setFlag(UserFlag.HAS_SKIN_FOR_TUTORIAL, true);
                        }
                    }
                }
            } else if(!TutorialHelper.completedTutorialAct(RPG.app.getYourUser(), TutorialActType.MYSTIC_CLOSET_EQUIP)) {
                // Here the equip act is incomplete and MYSTIC_CLOSET is also incomplete; done
                // stops after the first owned custom skin per unit, but later units still
                // overwrite tutorialUnitEquipSkin.
                boolean done = false;
                for(ItemType skin : ItemStats.getCustomSkinsForUnit(filteredHeroes.get(row).getType())) {
                    if(done) {
                        break;
                    }
                    if(RPG.app.getYourUser().getItemAmount(skin) > 0 && RPG.app.getYourUser().getHero(filteredHeroes.get(row).getType()) != null) {
                        skinCard.setName(UIComponentName.HERO_AVAILABLE_SKIN_ROW.name());
                        tutorialUnitEquipSkin = data;
                        ClientActionHelper.setFlag(UserFlag.HAS_SKIN_FOR_TUTORIAL, true);
                        done = true;
                    }
                }
            } 
            // uniform() keeps both columns the same width, and every card uses the shared hero
            // card height.
            rightSide.add(skinCard).height(HeroManagementScreen.HERO_CARD_HEIGHT).expandX().fillX().uniform();
            
        }
        // After an odd number of cards, an empty uniform cell keeps the last card at half width
        // instead of stretching.
        if (filteredHeroes.size() % 2 != 0) {
            rightSide.add().height(HeroManagementScreen.HERO_CARD_HEIGHT).expandX().fillX().uniform();
        }
    }

    /**
     * Maps each of the four named roles to its divider title; any other role gets an empty string.
     */
    private CharSequence getHeroRoleString(HeroRole role) {
        CharSequence roleString;
        switch (role) {
            case CONTROL:
                roleString = Strings.HERO_CATEGORY_CONTROL;
                break;
            case DPS:
                roleString = Strings.HERO_CATEGORY_DAMAGE;
                break;
            case SUPPORT:
                roleString = Strings.HERO_CATEGORY_SUPPORT;
                break;
            case TANK:
                roleString = Strings.HERO_CATEGORY_TANK;
                break;
            default:
                roleString = "";
                break;
        }
        return roleString;
    }
    
    /**
     * Returns null for roles without a filter, which layoutTab uses to skip them.
     */
    private com.prirevik.common.Filter<UnitData> getRoleFilter(HeroRole role) {
        com.prirevik.common.Filter<UnitData> filter;
        switch (role) {
        case CONTROL:
            filter = Filters.CONTROL_ROLE_FILTER;
            break;
        case DPS:
            filter = Filters.DAMAGE_ROLE_FILTER;
            break;
        case SUPPORT:
            filter = Filters.SUPPORT_ROLE_FILTER;
            break;
        case TANK:
            filter = Filters.TANK_ROLE_FILTER;
            break;
        default:
            filter = null;
        }
        return filter;
    }

    /**
     * Rebuilds every card unless any SkinDetailWindow is among the screen's windows, whatever its
     * state; the open window instead gets updateData from show.
     */
    public void refreshCards() {
        Iterator<BaseModalWindow> windowIter = getScreenWindows().iterator();
        SkinDetailWindow detail = null;
        while(windowIter.hasNext()) {
            BaseModalWindow window = windowIter.next();
            detail = window instanceof SkinDetailWindow ? ((SkinDetailWindow)window) : detail;
        }
        
        if(detail == null) {
            layoutTab(currentTab, true); 
        }
    }
    
    @Override
    protected void createBackground() {
        // Scaling.fill stretches the texture to cover the whole root stack behind the other
        // content.
        Image background = new Image(skin.getDrawable("base/textures/gold_slate_texture"), Scaling.fill);
        background.setFillParent(true);
        rootStack.add(background);
    }

    @Override
    public void show() {
        // On the first show createUI has already laid out the cards, so only later shows refresh
        // them.
        if (!firstShow) {
            refreshCards();
        }
        firstShow = false;
        
        // If several detail windows exist, the last one in the window list is the one updated.
        Iterator<BaseModalWindow> it = getScreenWindows().iterator();
        SkinDetailWindow detail = null;
        while (it.hasNext()) {
            BaseModalWindow screen = it.next();
            if (screen instanceof SkinDetailWindow) {
                detail = ((SkinDetailWindow)screen);
            }
        }
        
        if (detail != null) {
            detail.updateData();
        }
        
        // Called last, so the cards and the detail window are up to date before the base screen
        // shows.
        super.show();
    }
    
    /**
     * Convenience method to create a filter button.
     */
    public Button createFilterButton(final HeroSort tab, com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup<Button> group) {
        final Button button = Styles.createTextCheckButton(skin, DisplayStringUtil.getHeroSortString(tab), Style.Fonts.Klepto_Shadow, 16,
                ButtonColor.BLUE);
        group.add(button);
        // The checked state is set before the listener is added, so building the buttons does not
        // trigger layoutTab.
        button.setChecked(tab == currentTab);

        button.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
                // ChangeListener also fires when ButtonGroup unchecks the old tab, so only the
                // newly checked button lays out, and it reuses the cards already on screen.
                if (button.isChecked()) {
                    layoutTab(tab, false);
                }
            }
        });

        return button;
    }
    
    @Override
    public boolean shouldDropFPS() {
        // Keeps the frame rate up while this screen is active.
        return false;
    }


    /**
     * Returns the hero the equip tutorial targets, or null if the layout has not chosen one.
     */
    public UnitData getTutorialSkinUnitType() {
        return tutorialUnitEquipSkin;
    }
    
}
