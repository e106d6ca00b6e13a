/*
 * Shows the player's heroes as a two-column grid of cards, ordered by a sort tab picked from a
 * column of buttons on the left. createUI builds the buttons and the scrolling card area, then
 * layoutTab fills rightSide from getFilteredHeroes, which mixes owned heroes with level-0
 * placeholders for heroes not yet owned. Clicking a card opens either a summon prompt or a
 * HeroSummaryWindow. Item changes, summon results and every show after the first rebuild the grid
 * through refreshCards, which does nothing while a HeroSummaryWindow is open. The chosen tab is
 * saved to user preferences and read back in the constructor.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.HeroSort;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.UserProperty;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.Filters;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.HeroWallWindow;
import com.prirevik.rpg.ui.prompts.NewHeroWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundDrawable;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.CraftingWindow;
import com.prirevik.rpg.ui.widgets.HeroSummaryCard;
import com.prirevik.rpg.ui.widgets.HeroSummaryWindow;
import com.prirevik.rpg.ui.widgets.custom.SummonHeroPrompt;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.UserPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroManagementScreen extends BaseTitleScreen {

    /**
     * Row height shared by every card and by the filler cell after an odd card; it is the smaller
     * of dp(72) and ph(22).
     */
    public static final float HERO_CARD_HEIGHT = Math.min(UIHelper.dp(72), UIHelper.ph(22));

    /**
     * The POWER default is replaced in the constructor by the saved preference, before createUI or
     * createFilterButton read it.
     */
    private HeroSort currentTab = HeroSort.POWER;

    private com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup<Button> buttonGroup;
    /**
     * Holds only the sort buttons plus an empty spacer cell; dispose walks its children to strip
     * their listeners.
     */
    final Table buttonTable = new Table();
    /**
     * Card grid inside the right scroll pane, cleared and refilled by each layoutTab call, so
     * createUI must create it before the first layoutTab.
     */
    private Table rightSide;
    /**
     * Created once in createUI and attached to each new card in addUnitsToRightSide, so every card
     * uses the same click handling.
     */
    private HeroSummaryCard.IHeroSummaryCardListener cardListener;

    /**
     * Lets the first show call skip refreshCards, since createUI has already laid out the grid;
     * every later show rebuilds it.
     */
    private boolean firstShow = true;

    public HeroManagementScreen() {
        super("HeroMgmtScreen", Strings.MENU_HEROES.toString());
        // Read here so the initial checked button and createUI's first layoutTab both use the
        // saved tab.
        this.currentTab = UserPref.getPreferredHeroSort();

        requireAsset(Sounds.hero_equip_item.getAsset(), Sound.class);
        requireAsset(Sounds.hero_level_up.getAsset(), Sound.class);
        requireAsset(Sounds.hero_promote_sequence.getAsset(), Sound.class);
        requireAsset(Sounds.hero_summon_sequence.getAsset(), Sound.class);
        requireAsset(Sounds.hero_evolve_sequence.getAsset(), Sound.class);
        requireAsset(Sounds.crafting_moment.getAsset(), Sound.class);
        requireAsset(Sounds.craft_success.getAsset(), Sound.class);
        requireAsset(Sounds.gear_into_frame.getAsset(), Sound.class);
        requireAsset(Sounds.regular_purchase.getAsset(), Sound.class);
        requireAsset(Sounds.power_points_lvl_up.getAsset(), Sound.class);
        requireAsset(Sounds.got_a_new_hero.getAsset(), Sound.class);

        // Only ITEMS changes trigger a rebuild, because getFilteredHeroes reads stone item counts
        // to decide whether an unavailable, unowned hero gets a card.
        addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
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

        this.buttonGroup = new com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup<>();

        this.cardListener = new HeroSummaryCard.IHeroSummaryCardListener() {
            @Override
            public void cardClicked(final UnitData unitData) {
                RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
                // Summonable heroes get the summon prompt; every other card opens the summary
                // window.
                if (HeroHelper.canUnlock(unitData.getType(), game.getYourUser())) {
                    (new SummonHeroPrompt(unitData, new SummonHeroPrompt.SummonListener() {
                        @Override
                        public void onResult(boolean success, Object token) {

                        }

                        // This overload refreshes the grid on every result, failed or not, and
                        // shows the new-hero window only when success is true.
                        @Override
                        public void onResult(boolean success, Object token, WidgetGroup amountReceived) {
                            refreshCards();
                            if (success) {
                                new NewHeroWindow(skin, unitData.getType(), "", Sounds.got_a_new_hero).show();
                            }
                        }
                    })).show();
                } else {
                    List<UnitData> unlockedHeroes;
                    // Level 0 marks the placeholder entries that getFilteredHeroes builds for
                    // heroes the user does not own.
                    boolean isLocked = unitData.getLevel() == 0;
                    if (isLocked) {
                        // The list handed to the summary window is the clicked card's own group:
                        // locked heroes in LOCKED_HEROES order, or unlocked heroes in the current
                        // tab's order.
                        unlockedHeroes = getFilteredHeroes(Filters.UNIT_LOCKED_AND_UNSUMMONABLE, Comparators.LOCKED_HEROES);
                    } else {
                        unlockedHeroes = getFilteredHeroes(Filters.UNIT_UNLOCKED, Comparators.getUnitComparator(currentTab));
                    }
                    new HeroSummaryWindow(unitData, unlockedHeroes, isLocked).show();
                }
            }
        };

        this.rightSide = new Table();
        this.rightSide.top().pad(UIHelper.dp(5));

        // Each button joins buttonGroup and starts checked only if its sort equals currentTab.
        Button powerButton = createFilterButton(HeroSort.POWER, buttonGroup);
        Button levelButton = createFilterButton(HeroSort.LEVEL, buttonGroup);
        Button rarityButton = createFilterButton(HeroSort.RARITY, buttonGroup);
        Button starsButton = createFilterButton(HeroSort.STARS, buttonGroup);
        Button roleButton = createFilterButton(HeroSort.ROLE, buttonGroup);
        Button nameButton = createFilterButton(HeroSort.NAME, buttonGroup);

        this.buttonTable.setBackground(skin.getDrawable("base/borders/banner"));
        // uniform plus fillX gives every sort button the same width, at least dp(75).
        this.buttonTable.defaults().pad(UIHelper.dp(5)).uniform().fillX().minWidth(UIHelper.dp(75));

        buttonTable.add(powerButton);
        buttonTable.row();
        buttonTable.add(levelButton);
        buttonTable.row();
        buttonTable.add(rarityButton);
        buttonTable.row();
        buttonTable.add(starsButton);
        buttonTable.row();
        buttonTable.add(roleButton);
        buttonTable.row();
        buttonTable.add(nameButton);
        buttonTable.row();
        // This empty cell grows to take the leftover height, which pushes the buttons to the top
        // of the column.
        buttonTable.add().expandY();

        Table centerContent = new Table();
        ScrollPane rightSidePane = new ScrollPane(rightSide);
        // Both scroll panes scroll vertically only.
        rightSidePane.setScrollingDisabled(true, false);
        com.badlogic.gdx.scenes.scene2d.ui.Container<ScrollPane> mainPane = new com.badlogic.gdx.scenes.scene2d.ui.Container<>(rightSidePane);
        mainPane.fill();
        ScrollPane buttonScrollPane = new ScrollPane(this.buttonTable);
        buttonScrollPane.setScrollingDisabled(true, false);
        // The button column is fixed at dp(85) wide, and the card pane takes the remaining space.
        centerContent.add(buttonScrollPane).expandY().fillY().width(UIHelper.dp(85));
        centerContent.add(mainPane).expand().fill().padLeft(UIHelper.dp(0));
        buttonScrollPane.toFront();

        content.setBackground(new BackgroundDrawable(skin.getRegion("base/textures/blue_slate_texture")));
        content.add(centerContent).expand().fill();

        // Passing true builds every card fresh. No preference is written here, because newTab
        // already equals currentTab.
        layoutTab(currentTab, true);
    }

    @Override
    protected void createBackground() {
        // The shared background image is tinted black and stretched to fill the root stack.
        Image guildHallBackground = new Image(skin.getDrawable("common/common/generic_bg"), Scaling.fill);
        guildHallBackground.setColor(com.badlogic.gdx.graphics.Colors.get("black"));
        guildHallBackground.setFillParent(true);
        rootStack.add(guildHallBackground);
    }

    /**
     * For each hero type from UnitStats.getHeroes, the method uses the user's own UnitData if the
     * hero is owned. Otherwise it builds a level-0 placeholder, skipping the hero only when it is
     * unavailable and the user holds none of its stone. For example, an unavailable hero with
     * three stones still appears as a placeholder. Matching entries are collected into a new list
     * and sorted in place. The result may be empty.
     */
    public static List<UnitData> getFilteredHeroes(com.prirevik.common.Filter<UnitData> filter, Comparator<UnitData> comparator) {
        List<UnitData> allHeroes = new ArrayList<>();
        for (UnitType heroType : UnitStats.getHeroes()) {
            UnitData heroCard = RPG.app.getYourUser().getHero(heroType);
            if (heroCard == null) {
                // This hero is not unlocked yet
                // If the hero isn't available and we don't have the stone, don't show them in the list
                if (!ContentHelper.getStats().isHeroAvailable(heroType) && RPG.app.getYourUser().getItemAmount(UnitStats.getStoneType(heroType)) == 0) {
                    continue;
                }

                // The placeholder is never stored on the user. Its level of 0 is what cardClicked
                // treats as locked.
                heroCard = new UnitData();
                heroCard.setLevel(0);
                heroCard.setType(heroType);
            }
            if (filter.matches(heroCard)) {
                allHeroes.add(heroCard);
            }
        }
        // Collections.sort is stable, so entries the comparator ranks equal keep the order given
        // by UnitStats.getHeroes.
        Collections.sort(allHeroes, comparator);
        return allHeroes;
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // The check runs every frame after the base render. The grid is hidden while a
        // HeroSummaryWindow or HeroWallWindow is in the SHOWN state, and it reappears as soon as
        // none is.
        boolean hideContent = false;
        for (BaseModalWindow window : getScreenWindows()) {
            if (window instanceof HeroSummaryWindow || window instanceof HeroWallWindow) {
                if (window.getWindowState() == BaseModalWindow.WindowState.SHOWN) {
                    hideContent = true;
                }
            }
        }

        this.content.setVisible(!hideContent);
    }

    private void layoutTab(HeroSort newTab, boolean rebuild) {
        // The preference is written only when the tab actually changes.
        if (this.currentTab != newTab) {
            UserPref.setPreferredHeroSort((newTab));
        }

        boolean recycleViews = rebuild;
        this.currentTab = newTab;


        // Unless rebuilding, keep the existing hero cards so they can be reused
        Map<UnitType, HeroSummaryCard> usedCards = new HashMap<>();
        // A rebuild collects nothing here, so every card is created new. A plain tab switch
        // indexes the current cards by UnitType.
        if (!recycleViews) {
            for (Actor actor : rightSide.getChildren()) {
                if (actor instanceof HeroSummaryCard) {
                    HeroSummaryCard card = (HeroSummaryCard) actor;
                    usedCards.put(card.getUnitData().getType(), card);
                }
            }
        }

        // clearChildren drops all cells and actors. The cards collected above survive only through
        // usedCards.
        rightSide.clearChildren();

        // The ROLE tab gets one titled section per role except NONE. Roles without a filter and
        // roles with no matching heroes are skipped.
        if (newTab == HeroSort.ROLE) {
            // Get all the categories
            for (int i = 0; i < HeroRole.values().length; i++) {
                HeroRole role = HeroRole.values()[i];
                if (role == HeroRole.NONE) {
                    continue;
                }

                com.prirevik.common.Filter<UnitData> filter = getRoleFilter(role);
                if (filter == null) {
                    continue;
                }
                List<UnitData> heroList = getFilteredHeroes(filter, Comparators.HERO_ROLE);

                if (heroList.isEmpty()) {
                    continue;
                }

                Table sectionTitleTable = new Table();
                sectionTitleTable.add(new Image(this.skin.getDrawable("common/common/unsummoned_left"))).expandX().fillX().padBottom(UIHelper.dp(-30)).padRight(UIHelper.dp(8));
                sectionTitleTable.add(Styles.createLabel(getHeroRoleString(role), Style.Fonts.Klepto_Shadow, 18, "soft_orange"));
                sectionTitleTable.add(new Image(this.skin.getDrawable("common/common/unsummoned_right"))).expandX().fillX().padBottom(UIHelper.dp(-30)).padLeft(UIHelper.dp(8));

                rightSide.row();
                // colspan 2 makes the section title span both card columns.
                rightSide.add(sectionTitleTable).expandX().fillX().colspan(2);
                rightSide.row();
                addUnitsToRightSide(heroList, usedCards);

                // A dp(10) spacer row follows each section except the one for the last HeroRole
                // value.
                if (i < HeroRole.values().length - 1) {
                    rightSide.row();
                    rightSide.add().expandX().fillX().height(UIHelper.dp(10)).colspan(2);
                    rightSide.row();
                }
            }
        } else {
            // Other tabs list unlocked or summonable heroes in the tab's order, then locked,
            // unsummonable heroes under a divider.
            addUnitsToRightSide(getFilteredHeroes(Filters.UNIT_UNLOCKED_OR_SUMMONABLE, Comparators.getUnitComparator(newTab)), usedCards);
            // The NAME tab orders the locked section by name as well; every other tab orders it
            // with LOCKED_HEROES.
            Comparator<UnitData> lockedHeroSort = newTab == HeroSort.NAME ? Comparators.getUnitComparator(newTab) : Comparators.LOCKED_HEROES;
            List<UnitData> lockedHeroes = getFilteredHeroes(Filters.UNIT_LOCKED_AND_UNSUMMONABLE, lockedHeroSort);
            if (lockedHeroes.size() > 0) {
                Table sectionTitleTable = new Table();
                sectionTitleTable.add(new Image(this.skin.getDrawable("common/common/unsummoned_left"))).expandX().fillX().padBottom(UIHelper.dp(-30)).padRight(UIHelper.dp(8));
                sectionTitleTable.add(Styles.createLabel(Strings.UNSUMMONED_HEROES_DIVIDER, Style.Fonts.Swanse_Shadow, 14, "soft_orange"));
                sectionTitleTable.add(new Image(this.skin.getDrawable("common/common/unsummoned_right"))).expandX().fillX().padBottom(UIHelper.dp(-30)).padLeft(UIHelper.dp(8));

                rightSide.row();
                // The divider appears only when at least one locked hero exists, with dp(10) of
                // space above it.
                rightSide.add(sectionTitleTable).expandX().fillX().colspan(2).padTop(UIHelper.dp(10));
                rightSide.row();
                addUnitsToRightSide(lockedHeroes, usedCards);
            }
        }
    }

    private void addUnitsToRightSide(List<UnitData> allUnits, Map<UnitType, HeroSummaryCard> usedCards) {
        // Cards fill two columns: each even index starts a new row. With five units, rows start at
        // indices 0, 2 and 4, and the last row holds one card.
        for (int i = 0; i < allUnits.size(); i++) {
            if (i % 2 == 0) {
                rightSide.row();
            }
            UnitData card = allUnits.get(i);
            HeroSummaryCard cardWidget;
            if (usedCards.containsKey(card.getType())) {
                // A reused card keeps the UnitData it already had, because setUnitData runs only
                // for new cards. Only a rebuild picks up fresh hero data.
                cardWidget = usedCards.get(card.getType());
            } else {
                cardWidget = new HeroSummaryCard(skin, true);
                cardWidget.setCardListener(cardListener);
                cardWidget.setUnitData(card);
            }
            // Tag the cards that the tutorial points at
            if (card.getType() == UnitType.ELECTROYETI) {
                cardWidget.setName(UIComponentName.HERO_MGMT_YETI.name());
            } else if (card.getType() == UnitType.CENTAUR_OF_ATTENTION) {
                cardWidget.setName(UIComponentName.HERO_MGMT_CENTUAR.name());
            } else if (card.getType() == UnitType.DRAGON_LADY) {
                cardWidget.setName(UIComponentName.HERO_MGMT_DRAGON_LADY.name());
            } else if (HeroHelper.canEvolve(card.getType(), game.getYourUser())) {
                cardWidget.setName(UIComponentName.HERO_MGMT_EVOLVABLE.name());
            } else {
                // Clearing the name removes any tutorial tag a reused card kept from an earlier
                // layout, for example once the hero is no longer evolvable.
                cardWidget.setName(null);
            }

            rightSide.add(cardWidget).height(HERO_CARD_HEIGHT).expandX().fillX().uniform();
        }
        // An odd count gets an empty cell of the same height, so the lone last card keeps the
        // uniform column width.
        if (allUnits.size() % 2 != 0) {
            rightSide.add().height(HERO_CARD_HEIGHT).expandX().fillX().uniform();
        }
    }

    private CharSequence getHeroRoleString(HeroRole role) {
        switch (role) {
            case DPS:
                return Strings.HERO_CATEGORY_DAMAGE;
            case TANK:
                return Strings.HERO_CATEGORY_TANK;
            case CONTROL:
                return Strings.HERO_CATEGORY_CONTROL;
            case SUPPORT:
                return Strings.HERO_CATEGORY_SUPPORT;
            default:
                // NONE and any other unlisted role get an empty label, although layoutTab already
                // skips NONE before reaching here.
                return "";
        }
    }

    private com.prirevik.common.Filter<UnitData> getRoleFilter(HeroRole role) {
        switch (role) {
            case DPS:
                return Filters.DAMAGE_ROLE_FILTER;
            case TANK:
                return Filters.TANK_ROLE_FILTER;
            case CONTROL:
                return Filters.CONTROL_ROLE_FILTER;
            case SUPPORT:
                return Filters.SUPPORT_ROLE_FILTER;
            default:
                // Returning null makes layoutTab skip that role's section.
                return null;
        }
    }

    /**
     * Scans the screen's windows for a HeroSummaryWindow and rebuilds the whole grid only when
     * there is none. While one is open, the grid keeps its current cards.
     */
    public void refreshCards() {
        HeroSummaryWindow heroSummaryWindow = null;
        for (BaseModalWindow window : this.getScreenWindows()) {
            if (window instanceof HeroSummaryWindow) {
                heroSummaryWindow = (HeroSummaryWindow) window;
            }
        }
        if (heroSummaryWindow == null) {
            layoutTab(currentTab, true);
        }
    }

    @Override
    public void show() {
        // When a HeroSummaryWindow is open, this refresh does nothing, but the window is updated
        // below.
        if (!firstShow) {
            refreshCards();
        }
        firstShow = false;
        HeroSummaryWindow heroSummaryWindow = null;
        CraftingWindow craftingWindow = null;
        // If several windows of the same kind are open, only the last one found is updated.
        for (BaseModalWindow window : this.getScreenWindows()) {
            if (window instanceof HeroSummaryWindow) {
                heroSummaryWindow = (HeroSummaryWindow) window;
            }
            if (window instanceof CraftingWindow) {
                craftingWindow = (CraftingWindow) window;
            }
        }
        if (heroSummaryWindow != null) {
            heroSummaryWindow.updateData();
        }
        if (craftingWindow != null) {
            craftingWindow.update();
        }
        // The base show runs only after the grid and the open windows have been refreshed.
        super.show();
    }

    public Button createFilterButton(final HeroSort newTab, com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup<Button> buttonGroup) {
        final Button button = Styles.createTextCheckButton(this.skin, DisplayStringUtil.getHeroSortString(newTab), Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
        buttonGroup.add(button);
        // The checked state is set before the listener is attached, so the initial check does not
        // trigger a layout.
        button.setChecked(newTab == currentTab);
        button.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
                // Checking one button in the group unchecks the previous one, and both fire a
                // change event. Only the newly checked button lays out, and it reuses the existing
                // cards.
                if (button.isChecked()) {
                    layoutTab(newTab, false);
                }
            }
        });
        return button;
    }

    @Override
    public boolean shouldDropFPS() {
        return false;
    }

    @Override
    public void dispose() {
        // Listeners are cleared from the sort buttons before the base dispose runs.
        for (Actor buttonWidget : this.buttonTable.getChildren()) {
            buttonWidget.clearListeners();
        }
        super.dispose();
    }
}
