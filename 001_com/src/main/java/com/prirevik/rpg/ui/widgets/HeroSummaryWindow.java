/*
 * Shows one hero's details in a modal window, with a left panel (role icon, stars, rarity,
 * animated portrait, level and XP bar, power, evolve button, stone progress) and a tabbed right
 * panel (gear, skills, stats). The constructor first builds the frame, which creates the mainLeft
 * and mainRight tables, then fills both sides, then calls setUnitData, which copies the hero's
 * values into every widget. setUnitData is the shared refresh step: arrow navigation, evolving,
 * equipping, crafting windows closing and promotion all end in it. act runs each frame and polls
 * for power changes, moves gear views during the promote animation and starts a delayed level-up
 * effect. Promotion runs as a chain: doPromoteAnimation, then the hexagon's change callback calls
 * doPromoteImpact, which calls finishPromote 0.5 s later and that rebuilds the gear table.
 */
package com.prirevik.rpg.ui.widgets;

import static com.prirevik.rpg.util.UIHelper.dp;
import static com.prirevik.rpg.util.UIHelper.ph;
import static com.prirevik.rpg.util.UIHelper.pw;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.item.HowToGetHelper;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.LegendaryQuestCompletedEvent;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.objects.ClientEquippedItem;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.TransitionDataType;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.tween.HexagonActorAccessor;
import com.prirevik.rpg.ui.ButtonClickSound;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.ParticleEffectActor;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.UnitSpineWidget;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.prompts.GearWindow;
import com.prirevik.rpg.ui.prompts.HeroWallWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.HeroManagementScreen;
import com.prirevik.rpg.ui.screens.SimulationScreen;
import com.prirevik.rpg.ui.widgets.chat.HeroChatButton;
import com.prirevik.rpg.ui.widgets.custom.AutomaticPromotePrompt;
import com.prirevik.rpg.ui.widgets.custom.EvolveHeroInfoPrompt;
import com.prirevik.rpg.ui.widgets.custom.EvolveHeroPrompt;
import com.prirevik.rpg.ui.widgets.custom.ItemPressedListener;
import com.prirevik.rpg.ui.widgets.custom.ProgressBarView;
import com.prirevik.rpg.ui.widgets.custom.PromoteHeroHelpWindow;
import com.prirevik.rpg.ui.widgets.custom.PromoteOutcomePrompt;
import com.prirevik.rpg.ui.widgets.custom.UniversalProgressBar;
import com.prirevik.rpg.ui.widgets.custom.WrapAroundProgressBar;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Runs in two modes chosen at construction: normal mode for owned heroes, and locked mode, where
 * gear is shown as item icons with owned counts, the XP and evolve rows are left out, and the
 * stone target is the unlock cost.
 */
public class HeroSummaryWindow extends BaseModalWindow {
    /**
     * The hero currently shown. Listeners read this field when they fire rather than capturing it,
     * so after arrow navigation every button acts on the newly shown hero.
     */
    private UnitData unit;
    /**
     * Set true when doPromoteAnimation starts and false at the end of finishPromote. Read only
     * through isPromotionAnimationInProgress.
     */
    private boolean promotionAnimationInProgress;

    private User yourUser;
    /**
     * Fixed for the window's lifetime. It selects which gear widgets createGearTable builds, which
     * rows the info table gets, the stone target in setUnitData and whether the left background is
     * desaturated.
     */
    private boolean lockedHeroes;

    /**
     * Cycle through unitList with wrap-around. They are only added to the layout when the list has
     * more than one unit.
     */
    private Button leftArrow, rightArrow;

    private ScrollPane skillScroll;
    private SkillTable skillTable;
    private UnitSpineWidget heroImage;
    private Container<UnitSpineWidget> heroImageContainer;
    private Label levelLabel;
    private Image heroTypeIcon;

    private Label rarityLabel;

    private com.prirevik.common.ui.widgets.Label currXPLabel;
    private Label maxXPLabel;
    private ExperienceButton addXPButton;

    private Label titleLabel;
    private TextButton evolveButton;
    private Image evolveButtonDot;
    private WrapAroundProgressBar xpProgress;
    /**
     * Millisecond timestamp of the last "level up" fly text, used to show at most one every 500 ms
     * when the XP bar wraps several times in a row.
     */
    private long lastLevelUpFlyText;
    /**
     * Zero means no level-up effect is pending. Otherwise it is the millisecond time of the latest
     * request, and act plays the effect once 150 ms have passed since then, so quick repeated XP
     * additions push the effect back instead of stacking it.
     */
    private long levelUpAnimationRequestTime;
    private UniversalProgressBar stoneProgress;
    private Label stoneDisplay;
    private WidgetGroup heroPowerUpGroup;
    private Array<Image> stars = new Array<>();
    private Label powerLabel;
    private com.prirevik.common.ui.widgets.Label powerValueLabel;
    private ParticleEffectContainer levelUpStarsBack;
    private ParticleEffectContainer levelUpStarsFront;
    /**
     * Power value last shown, or -1 before any hero has been shown. act compares it with the
     * hero's current power to decide whether to animate the label.
     */
    private int lastUnitPower = -1;
    /**
     * Lets act tell a switch to a different hero, which sets the power without animation, apart
     * from a power change on the same hero.
     */
    private UnitType lastUnitType = UnitType.DEFAULT;
    /**
     * Full-window overlay that holds the promote backdrop. It has children only while a promotion
     * animation is on screen, and the back button uses that to decide whether to clear the
     * animation or close the window.
     */
    private Stack promoteAnimStack;

    /**
     * Created by doPromoteAnimation and added straight to the stage. While it exists and
     * promoteItemViews is not empty, act pulls the gear views toward its corner points.
     */
    private HexagonActor hexagonActor = null;
    private ParticleEffectActor promoteBurst;
    /**
     * Slot views by equip slot, filled only in normal mode by createGearTable. setUnitData looks
     * up each slot returned by UnitStats.getGear here, so every such slot must have a view.
     */
    private Map<HeroEquipSlot, ItemSlotView> gearSlots = new HashMap<>();
    /**
     * Locked-mode counterpart of gearSlots, holding the plain item icons that show how many of
     * each required item the user owns.
     */
    private Map<HeroEquipSlot, ItemIcon> lockedIconSlots = new HashMap<>();
    private ParticleEffectContainer promoteGlow;
    private TextButton promoteButton;
    private Image promoteButtonDot;
    /**
     * Gear slot views taken out of the gear table and placed on the stage during the promote
     * animation. Only the first six follow hexagon points.
     */
    private List<Actor> promoteItemViews = new ArrayList<>();
    /**
     * Interpolation rate per second, multiplied by frame delta in act. At 60 fps with a value of
     * 2, each frame moves a view about 3.3% of its remaining distance (2 × 0.0167). The promote
     * sequence sets it to 0 to freeze the views, then 2, then 3.
     */
    private float promoteLerp = 2f;

    private Button getStonesButton;

    private Table gearTable;

    private Table mainLeft, mainRight;
    
    /**
     * Tab buttons and their red-dot images by tab type. createButton fills both maps and
     * updateRightSideRedDots reads them.
     */
    private Map<HeroSummaryTabType, Button> rightSideTabButtons = new EnumMap<>(HeroSummaryTabType.class);
    private Map<HeroSummaryTabType, Image> rightSideTabButtonDots = new EnumMap<>(HeroSummaryTabType.class);
    /**
     * Label of the selected tab, sent as the old value in the tutorial tab-change event before it
     * is replaced with the new label.
     */
    private CharSequence heroExtraCurrentTab;
    private Container<Actor> heroExtraContainer;
    /**
     * Which content the right container shows. Note that the POWERS tab maps to the SKILLS state.
     * setUnitData rebuilds the stats table only in STATS, and wall clock ticks refresh red dots
     * only in SKILLS.
     */
    private RightSideState rightSideState = RightSideState.GEAR;
    
    /**
     * Both are returned to the base window. The hero wall flow turns off the close animation here
     * and reopens a new summary with setAnimateOpen(false), so the swap between windows is not
     * animated.
     */
    private boolean animateClosed = true;
    private boolean animateOpen = true;

    /**
     * Overlay on the portrait, shown when the portrait widget cannot load the hero's display data.
     * It offers a content download.
     */
    private Table missingContentTable;
    
    /**
     * Navigation list for the arrows. The current position is found with indexOf on the shown
     * unit, not stored.
     */
    private List<UnitData> unitList;
    /**
     * Size of the unit list, stored before the frame is built because createWindowBaseUI reads it
     * to decide whether to add the arrows.
     */
    private int indices;

    /**
     * Returning true makes the base window send WallClockTickEvent, which the constructor's
     * listener uses to recompute skill red dots.
     */
    @Override
    protected boolean shouldGenerateWallClockTicks() {
        return true;
    }

    /**
     * Both currentUnit and units must be non-null, since their methods are called straight away.
     * The build order matters: each later step writes into tables or fields created by the step
     * before it.
     */
    public HeroSummaryWindow(UnitData currentUnit, List<UnitData> units, boolean locked) {
        super(getScreenSkin());
        yourUser = RPG.app.getYourUser();
        this.lockedHeroes = locked;
        indices = units.size();
        getStonesButton = new RPGButton(skin.getDrawable("common/common/icon_grey_plus2"));
        
        // Creates mainLeft, mainRight, titleLabel, the arrows and promoteAnimStack. The two calls
        // after it add to mainLeft and mainRight, so they would fail if run first.
        createWindowBaseUI();
        createLeftSide(currentUnit.getType(), currentUnit.getSkinType());
        createRightSide();
        
        // Needs the widgets from both sides. No click can reach the arrows during construction, so
        // unitList can still be assigned after this call.
        setUnitData(currentUnit);
        this.unitList = units;
        
        lastUnitType = currentUnit.getType();
        
        // Registered as a managed listener on the base window. Only gold changes are passed on, so
        // the skill table can update its gold-dependent state.
        addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
            @Override
            public void onEvent(UserChangeEvent event) {
                switch (event.getProperty()) {
                    case GOLD:
                        if (skillTable != null) {
                            skillTable.goldResourceChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Passes false so a periodic refresh never moves the skill list's scroll position.
        addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {
            @Override
            public void onEvent(WallClockTickEvent event) {
                if (rightSideState == RightSideState.SKILLS) {
                    updateRightSideRedDots(false);
                }
            }
        });

        // Rebuilds the skill list only when the completed quest unlocked a skill for the hero
        // currently shown.
        addManagedEventListener(LegendaryQuestCompletedEvent.class, new EventListener<LegendaryQuestCompletedEvent>() {
            @Override
            public void onEvent(LegendaryQuestCompletedEvent event) {
                if (event.unlockedSkill() && event.getHero() == unit.getType()) {
                    skillTable.doLayout(unit);
                }
            }
        });
    }

    /**
     * Public refresh that re-reads the currently shown hero into every widget, XP included.
     */
    public void updateData() {
        setUnitData(unit);
    }

    private void setUnitData(UnitData unit) {
        setUnitData(unit, true);
    }

    /**
     * Central refresh. With updateXP false, the XP bar and labels are left alone;
     * doLevelUpAnimation uses this so the bar animation started by experienceAdded is not
     * overwritten by a fixed value.
     */
    @SuppressWarnings("unchecked")
    private void setUnitData(UnitData unit, boolean updateXP) {
        this.unit = unit;
        // Level 0 marks a hero that is not owned. Its star count is reset to the type's starting
        // stars on the passed object, so the star row shows the starting rank.
        if (unit.getLevel() == 0) {
            unit.setStars(UnitStats.getStartingStars(unit.getType()));
        }

        heroTypeIcon.setDrawable(skin.getDrawable(UIHelper.getHeroRoleKey(UnitStats.getRole(unit.getType()))));

        // setData returns false when the display data cannot be applied. The download overlay is
        // then shown in place of the portrait.
        if (!heroImage.setData(DisplayDataUtil.getUnitDisplay(unit.getType(), unit.getSkinType()), unit.getType())) {
            missingContentTable.setVisible(true);
        } else {
            missingContentTable.setVisible(false);
        }
        
        // Per-type offsets from the static pad helpers, which adjust how each portrait sits in its
        // frame. invalidateHierarchy makes the next layout pass use the new pads.
        heroImageContainer.padLeft(getLeftPad(unit.getType()));
        heroImageContainer.padRight(getRightPad(unit.getType()));
        heroImageContainer.padBottom(getTopPad(unit.getType()));
        invalidateHierarchy();
        
        titleLabel.setText(this.unit.getDisplayName());
        
        // Normal mode gives each slot the item that the hero's type and rarity call for. The slot
        // view also gets the unit so it can show equip state.
        if(!lockedHeroes) {
            for (Entry<HeroEquipSlot, ItemType> gear : UnitStats.getGear(unit.getType(), unit.getRarity())) {
                gearSlots.get(gear.getKey()).setItem(gear.getValue(), this.unit);
            }
        } else {
            // Locked mode shows the required item type with the user's owned count. A zero count
            // is shown only for real items, not for ItemType.DEFAULT.
            for(Entry<HeroEquipSlot, ItemType> gear : UnitStats.getGear(unit.getType(), unit.getRarity())) {
                ItemIcon icon = lockedIconSlots.get(gear.getKey());
                ItemType type = gear.getValue();
                icon.setType(gear.getValue());
                icon.setShowZeroCount(type != ItemType.DEFAULT);
                icon.setItemCount(RPG.app.getYourUser().getItemAmount(type));
            }
        }
        
        // stage counts from 1 across the five star images. For example, with 3 stars, images 1 to
        // 3 get the full star and images 4 and 5 get the placeholder.
        int stage = 1;
        for (Image image : stars) {
            image.setDrawable(stage++ <= unit.getStars() ? skin.getDrawable("base/icons_test/star") : skin
                    .getDrawable("base/icons_test/star_placeholder"));
        }

        // A locked hero shows LOCKED in soft red in place of both rarity and level. The else
        // branch sets the colors again, so switching from a locked hero to an owned one restores
        // them.
        if (unit.getLevel() == 0) {
            rarityLabel.setText(Strings.LOCKED);
            rarityLabel.getStyle().fontColor = com.badlogic.gdx.graphics.Colors.get("soft_red");
            levelLabel.setText(Strings.LOCKED);
            levelLabel.setColor(com.badlogic.gdx.graphics.Colors.get("soft_red"));
        } else {
            rarityLabel.setText(DisplayStringUtil.getRarityName(unit.getRarity()));
            rarityLabel.getStyle().fontColor = com.badlogic.gdx.graphics.Colors.get(UIHelper.getRarityColor(unit.getRarity()));
            levelLabel.setText(Strings.LEVEL_X.format(unit.getLevel()));
            levelLabel.setColor(com.badlogic.gdx.graphics.Colors.get("white"));
        }

        // Fraction of the way to the next level. For example, 150 EXP with 600 needed gives 0.25.
        if (updateXP) {
            xpProgress.setPercent((float) unit.getEXP() / UnitStats.getEXPToNextLevel(unit.getLevel()));
            currXPLabel.setText(UIHelper.formatNumber(unit.getEXP()));
            maxXPLabel.setText(UIHelper.formatNumber(UnitStats.getEXPToNextLevel(unit.getLevel())));
        }

        // Syncing the power trackers here means act sees no difference afterwards and does not
        // animate a change that this refresh already showed.
        lastUnitPower = this.unit.getPower();
        lastUnitType = this.unit.getType();
        powerLabel.setText(Strings.POWER_LABEL);
        powerValueLabel.setIntValue(this.unit.getPower(), false, 0f);
        
        // Stone target: evolve stones for the current star count, or in locked mode the unlock
        // stones. A target of -1 means there is nothing to reach, so the label shows only the
        // signed owned count over a full bar faded to 40% alpha.
        int stones = UnitStats.getEvolveStones(unit.getStars());
        
        int heroStones = yourUser.getItemAmount(UnitStats.getStoneType(unit.getType()));
        if(lockedHeroes) {
            stones = UnitStats.getUnlockStones(unit.getType());
        }
        
        if(stones == -1) {
            stoneDisplay.setText(UIHelper.formatSignedNumber(heroStones));
            stoneProgress.setPercent(1);
                stoneProgress.getColor().a = 0.4f;
        } else {
            // Shows "owned/required" with the bar filled by the ratio. For example, 30 owned of 80
            // gives 0.375.
            stoneDisplay.setText(Strings.FRACTION.format(heroStones, stones));
            stoneProgress.setPercent((float) yourUser.getItemAmount(UnitStats.getStoneType(unit.getType())) / stones);
                stoneProgress.getColor().a = 1;
            
        }
        
        skillTable.doLayout(this.unit);
        
        // Evolve button rules: level 0 gives gray LOCKED, a negative stone requirement gives gray
        // MAXXED, and otherwise EVOLVE, blue when there are enough stones. The red dot also needs
        // enough gold. For example, 50 stones of 40 needed but too little gold gives a blue button
        // with no dot.
        int ownedStones = yourUser.getItemAmount(UnitStats.getStoneType(this.unit.getType()));
        int requiredStones = UnitStats.getEvolveStones(this.unit.getStars());
        int requiredGold = UnitStats.getEvolveCost(this.unit.getStars());
        
        if (evolveButton != null && evolveButtonDot != null) {
            ButtonColor color = ButtonColor.BLUE;
            
            if(this.unit.getLevel() == 0){
                evolveButtonDot.setVisible(false);
                evolveButton.setText(Strings.LOCKED.toString());
                color = ButtonColor.GRAY;
            }
            else if(UnitStats.getEvolveStones(this.unit.getStars()) < 0) {
                evolveButtonDot.setVisible(false);
                evolveButton.setText(Strings.MAXXED.toString());
                color = ButtonColor.GRAY;
            } else {
                boolean canEvolve = (ownedStones >= requiredStones);
                boolean haveGold = (RPG.app.getYourUser().getResource(ResourceType.GOLD) >= requiredGold);
                evolveButtonDot.setVisible(canEvolve && haveGold);
                evolveButton.setText(Strings.HERO_EVOLVE.toString());
                if(canEvolve)
                    color = ButtonColor.BLUE;
                else
                    color = ButtonColor.GRAY;
            }
            // The style is rebuilt on each refresh so the font matches the language of the text
            // just set.
            evolveButton.setStyle(new DFTextButton.DFTextButtonStyle(
                    skin.getDrawable(color.up), 
                    skin.getDrawable(color.down), 
                    LanguageHelper.modifyFontForLanguage(evolveButton.getText(), Fonts.Klepto).getFontName(), 
                    18, 
                    com.prirevik.common.ui.widgets.Label.FontStyle.PLAIN));
        }
        
        // Sets the stone plus icon to green or grey for the shown hero's stone type.
        getStonesButton(UnitStats.getStoneType(this.unit.getType()), yourUser, this.unit.getType());

        // Promote button rules: maxed rarity gives gray MAXXED; manual promotion gives blue plus
        // glow and red dot; auto promotion only gives blue without the notification; otherwise it
        // stays gray PROMOTE. The max-rarity check compares enum ordinals, so it depends on the
        // rarity enum's declared order.
        boolean showPromoteNotification = false;
        boolean canPromoteManually = HeroHelper.canPromoteManually(this.unit.getType(), yourUser);
        boolean maxedRarity = this.unit.getRarity().ordinal() >= ContentHelper.getStats().getMaxRarity().ordinal();
        HeroHelper.AutoPromoteData autoPromoteData = HeroHelper.getAutoPromoteData(this.unit.getType(), RPG.app.getYourUser());
        
        ButtonColor style = ButtonColor.GRAY;
        String text = Strings.HERO_PROMOTE.toString();

        if (maxedRarity) {
            style = ButtonColor.GRAY;
            text = Strings.MAXXED.toString();
        }
        else if (canPromoteManually) {
            style = ButtonColor.BLUE;
            text = Strings.HERO_PROMOTE.toString();
            showPromoteNotification = true;
        } else if(autoPromoteData.canAutoPromote) {
            style = ButtonColor.BLUE;
            text = Strings.HERO_PROMOTE.toString();
        }

        if (promoteButton != null) {
            promoteButton.setText(text);
            promoteButton.setStyle(new DFTextButton.DFTextButtonStyle(
                    skin.getDrawable(style.up), 
                    skin.getDrawable(style.down), 
                    LanguageHelper.modifyFontForLanguage(promoteButton.getText(), Fonts.Klepto).getFontName(), 
                    18, 
                    com.prirevik.common.ui.widgets.Label.FontStyle.PLAIN));
        }
        
        // promoteGlow exists only after the normal-mode branch of createGearTable, so it stays
        // null for locked heroes.
        if (promoteGlow != null) {
            promoteGlow.setVisible(showPromoteNotification);
        }

        if (promoteButtonDot != null) {
            promoteButtonDot.setVisible(showPromoteNotification);
        }
        
        // The stats table is built from a snapshot of the unit, so it is rebuilt here to show the
        // new values.
        if(rightSideState == RightSideState.STATS){
            heroExtraContainer.setActor(createStatsTable());
        }

        // Passing true lets the skill list scroll to its end when an upgrade is ready.
        updateRightSideRedDots(true);
    }

    /**
     * Builds the whole left panel into mainLeft. The type and skin type only seed the initial role
     * icon and portrait widget; setUnitData sets the real values afterwards.
     */
    private void createLeftSide(UnitType type, ItemType itemType) {
        Table content = new Table();
        content.setBackground(skin.getDrawable("base/textures/text_container"));
        content.pad(dp(5));
        heroTypeIcon = new Image(skin.getDrawable(UIHelper.getHeroRoleKey(UnitStats.getRole(type))));
        content.add(heroTypeIcon).size(dp(40));
        
        // Five star images are always created. setUnitData only swaps their drawables, so heroes
        // with different star counts reuse the same images.
        for (int i = 0; i < 5; i++) {
            Image starImage = new Image(skin, "base/icons_test/star");
            stars.add(starImage);
            content.add(starImage).padLeft(dp(1)).padRight(dp(-2)).size(dp(20));
        }

        rarityLabel = Styles.createLabel("", Fonts.Swanse_Shadow, 18, "white");
        content.add(rarityLabel).expandX().right().padLeft(dp(8));

        heroImage = new UnitSpineWidget(type, itemType, true);
        // Kept false while the window is open; hide() sets it back to true.
        heroImage.setHandleDispose(false);
        
        // Closes this window without its close animation and opens the hero wall. When the wall
        // closes, a new summary is built for the same hero, list and mode without an open
        // animation, so the user appears to return to the same window.
        HeroChatButton showWall = new HeroChatButton(skin, dp(35), new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                HeroWallWindow wall = new HeroWallWindow(unit.getType());
                wall.setHideListener(new HideListener() {
                    @Override
                    public void hidden() {
                        HeroSummaryWindow heroSummary = new HeroSummaryWindow(unit, unitList, lockedHeroes);
                        heroSummary.setAnimateOpen(false).show();
                    }
                });
                animateClosed = false;
                hide();
                wall.show();

            }
        });
        
        levelLabel = Styles.createLabel("", Fonts.Klepto_Shadow, 20, "white");
        powerLabel = Styles.createLabel("", Fonts.Klepto_Shadow, 20, "white");
        powerValueLabel = Styles.createLabel("0", Fonts.Klepto_Shadow, 20, "bright_blue");
        evolveButton = Styles.createTextButton(skin, Strings.HERO_EVOLVE, Fonts.Klepto_Shadow, 18, ButtonColor.BLUE);
        evolveButton.setName(UIComponentName.HERO_SUMMARY_EVOLVE_BUTTON.name());
        // The checks run at click time on the shown hero: a maxed hero gets an info note, too few
        // stones opens an explanation prompt, and otherwise the evolve prompt opens and refreshes
        // this window on success. Gold is not checked at this point.
        evolveButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                int effectiveStones = yourUser.getItemAmount(UnitStats.getStoneType(unit.getType()));
                int stonesNeeded = UnitStats.getEvolveStones(unit.getStars());
                if (UnitStats.getEvolveStones(unit.getStars()) < 0) showInfoNotif(Strings.HERO_STARS_MAXXED);
                else if (effectiveStones < stonesNeeded) {
                    EvolveHeroInfoPrompt prompt = new EvolveHeroInfoPrompt(unit);
                    prompt.show();
                } else {
                    new EvolveHeroPrompt(unit, new ActionListener() {

                        @Override
                        public void onResult(boolean success, Object context) {
                            if (success) {
                                setUnitData(unit);
                            }
                        }
                    }).show();
                }
            }
        });
        
        // A fill-parent table inside the button pins a 15 dp dot to its top-right corner. The same
        // pattern is used on the promote button and the tab buttons.
        evolveButtonDot = new Image(skin.getDrawable("common/common/icon_red"), Scaling.fit);
        evolveButtonDot.setVisible(false);
        Table dotStack = new Table();
        dotStack.setFillParent(true);
        dotStack.add(evolveButtonDot).size(dp(15)).expand().top().right();
        evolveButton.addActor(dotStack);
        
        xpProgress = new WrapAroundProgressBar(skin, "progress_experience");
        currXPLabel = Styles.createLabel("", Fonts.Klepto_Shadow, 12, "white");
        maxXPLabel = Styles.createLabel("", Fonts.Klepto_Shadow, 12, "white");
        // onOverflowReset fires each time the wrap-around bar passes full during an animation. The
        // fly text appears at the top center of the level label, converted to stage coordinates.
        xpProgress.setMaxAnimationTime(0.08f);
        xpProgress.setProgressBarViewListener(new ProgressBarView.ProgressBarViewListener() {
            @Override
            public void onOverflowReset() {
                if (System.currentTimeMillis() - lastLevelUpFlyText > 500) {
                    UIHelper.showFlyText(
                            Strings.LEVEL_UP,
                            levelLabel.localToStageCoordinates(new Vector2(levelLabel.getWidth() / 2, levelLabel
                                    .getHeight())));
                    lastLevelUpFlyText = System.currentTimeMillis();
                }
            }
        });
        stoneProgress = new UniversalProgressBar(skin, "progress_soul_stones");
        stoneDisplay = Styles.createLabel("", Fonts.Klepto_Shadow, 12, "white");
        
        // Called by the experience button after XP is added. If the level rose, the max-XP label
        // changes and the level-up effect is requested. If a request is already pending, any
        // further addition restarts its 150 ms wait. For example, adds at t and t+100 ms make act
        // fire after t+250 ms.
        AddExperienceButton.AddExperienceListener listener = new AddExperienceButton.AddExperienceListener() {
            
            @Override
            public void experienceAdded(int oldLevel, int currentLevel) {
                levelLabel.setText(Strings.LEVEL_X.format(unit.getLevel()));
                xpProgress.animatePercent((float)unit.getEXP() / (float)UnitStats.getEXPToNextLevel(unit.getLevel()));
                currXPLabel.setIntValue(unit.getEXP(), true, 0.25f);
                if(levelUpAnimationRequestTime > 0) {
                    levelUpAnimationRequestTime = System.currentTimeMillis();
                }
                if (unit.getLevel() > oldLevel) {
                    maxXPLabel.setText(UIHelper.formatNumber(UnitStats.getEXPToNextLevel(unit.getLevel())));
                    levelUpAnimationRequestTime = System.currentTimeMillis();
                }
            }

            @Override
            public UnitData getUnitData() {
                return unit;
            }
        };
        
        // The plus icon is green only when the user owns at least one of the four XP item types.
        // act turns it grey once the total drops to zero but never turns it green again.
        if(yourUser.getItemAmount(ItemType.EXP_DECANTER)+yourUser.getItemAmount(ItemType.EXP_FLASK)+
                yourUser.getItemAmount(ItemType.EXP_PHILTER)+yourUser.getItemAmount(ItemType.EXP_VIAL) > 0)
                addXPButton = new ExperienceButton(skin, listener, skin.getDrawable("common/common/icon_green_plus"));
            else
                addXPButton = new ExperienceButton(skin, listener, skin.getDrawable("common/common/icon_grey_plus2"));
            
        addXPButton.setName(UIComponentName.HERO_SUMMARY_EXP_PLUS_BUTTON.name());
        
        // Starts grey; getStonesButton switches it to green if any source for the stone is
        // unlocked.
        getStonesButton = new RPGButton(skin.getDrawable("common/common/icon_grey_plus2"));
        getStonesButton(UnitStats.getStoneType(type), yourUser, type);

        // Opens the how-to-get window for the shown hero's stone type and refreshes on close, so
        // stones gained elsewhere show up in the counts.
        getStonesButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                HideListener listener = new HideListener() {
                    @Override
                    public void hidden() {
                        setUnitData(unit);
                    }
                };
                UINavHelper.showHowToGetWindow(UnitStats.getStoneType(unit.getType()), listener);

            }
        });

        // The bar sits behind a "current / max" label row; toBack further down keeps the bar under
        // the text.
        Stack xpStack = new Stack();
        xpStack.add(xpProgress);
        Table xpLabelTable = new Table();
        xpLabelTable.add(currXPLabel);
        xpLabelTable.add(Styles.createLabel("/", Fonts.Klepto_Shadow, 12, "white"));
        xpLabelTable.add(maxXPLabel);
        xpStack.add(new Container<>(xpLabelTable));

        Table powerTable = new Table();
        powerTable.add(powerLabel).align(Align.left).padTop(dp(5));
        powerTable.row();
        powerTable.add(powerValueLabel).align(Align.left).expand().top().padTop(dp(-5));
        
        Table xpTable = new Table();
        xpTable.row();
        xpTable.add(new Image(skin.getDrawable("common/common/icon_xp"))).size(dp(25));
        // Negative side pads make the bar overlap its icon and plus button slightly.
        xpTable.add(xpStack).expandY().fillY().padTop(dp(8)).padBottom(dp(8)).padLeft(dp(-2)).padRight(dp(-2)).width(pw(13));
        xpTable.add(addXPButton).size(dp(30));
        xpStack.toBack();

        Stack stoneStack = new Stack();
        stoneStack.add(stoneProgress);
        stoneStack.add(new Container<>(stoneDisplay).center());

        Table stoneTable = new Table();
        stoneTable.add(new Image(skin.getDrawable("common/common/icon_hero_shard"))).size(dp(25));
        stoneTable.add(stoneStack).fillY().padTop(dp(8)).padBottom(dp(8)).padLeft(dp(-7)).padRight(dp(-2)).width(pw(13) + dp(5));
        stoneTable.add(getStonesButton).size(dp(30));
        stoneStack.toBack();

        Stack levelStack = new Stack();
        levelStack.add(levelLabel);

        Table infoTable = new Table();
        
        // Normal mode shows the wall button, level, XP row, evolve button and stones. Locked mode
        // shows only the wall button and stones, although the level and XP widgets are still
        // created and updated by setUnitData.
        if(!lockedHeroes){
            infoTable.add(showWall).left().colspan(2).padBottom(dp(-10)).padLeft(dp(3));
            infoTable.row();
            infoTable.add(levelStack).padBottom(dp(-10)).padLeft(dp(7)).align(Align.left);
            infoTable.add(xpTable).padLeft(dp(5)).padRight(dp(10));
            infoTable.row();
            infoTable.add(evolveButton).expandX().fillX().padRight(dp(3));
            infoTable.add(stoneTable).padLeft(dp(5)).padRight(dp(11));
        }else{
            infoTable.add(showWall).expandX().left().padBottom(dp(0)).padLeft(dp(3));

            infoTable.add(stoneTable).padRight(dp(11));
        }

        

        // Both level-up effects start paused and pause again in onReset, so each play() from
        // doLevelUpAnimation runs the effect once.
        levelUpStarsBack = new ParticleEffectContainer(ParticleType.heroProgression_whirl_BG, true, new ParticleEffectActor.ParticleEffectListener() {
            @Override
            public void onReset(ParticleEffectActor effect) {
                levelUpStarsBack.pause();
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onComplete(ParticleEffectActor effect) {
            }
        }).pause();

        levelUpStarsFront = new ParticleEffectContainer(ParticleType.heroProgression_whirl_FR, true, new ParticleEffectActor.ParticleEffectListener() {
            @Override
            public void onReset(ParticleEffectActor effect) {
                levelUpStarsFront.pause();
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onComplete(ParticleEffectActor effect) {
            }
        }).pause();

        levelUpStarsBack.setEffectScale(0.75f);
        levelUpStarsFront.setEffectScale(0.75f);

        heroPowerUpGroup = new WidgetGroup();

        heroImageContainer = new Container<>(heroImage).fill();
        
        missingContentTable = new Table();
        com.prirevik.common.ui.widgets.Label missingLabel = Styles.createWrappedLabel(Strings.HERO_SUMMARY_MISSING_CONTENT, Fonts.Klepto_Shadow, 14, Align.center);
        Button downloadButton = Styles.createTextButton(skin, Strings.DOWNLOAD_NOW, 14, ButtonColor.BLUE);
        downloadButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                new ContentDownloadWindow("HeroSummaryWindow", null, false).show();
            }
        });
        
        missingContentTable.add(missingLabel).expand().bottom().fillX().pad(dp(5));
        missingContentTable.row();
        missingContentTable.add(downloadButton).expand().top();
        
        // Stack children draw in the order added: back particles, portrait, download overlay,
        // front particles, then the empty group that serves as the anchor for equip stat fly text.
        Stack heroStack = new Stack();
        heroStack.add(new Container<>(levelUpStarsBack).bottom().padBottom(dp(16)));
        heroStack.add(heroImageContainer);
        heroStack.add(missingContentTable);
        heroStack.add(new Container<>(levelUpStarsFront).bottom().padBottom(dp(16)));
        heroStack.add(new Container<>(heroPowerUpGroup).top().fillX());

        Table topStack = new Table();
        // Negative pads push the role, stars and rarity strip past mainLeft's padding into the
        // frame's border.
        topStack.add(content).expand().fillX().top().padLeft(dp(-15)).padTop(dp(-40)).padRight(dp(-15));
        topStack.row();

        Table bottomStack = new Table();
        bottomStack.row();
        bottomStack.add().expand();
        bottomStack.row();
        bottomStack.add(infoTable).expandX().fillX().padBottom(dp(-40)).padLeft(dp(-10)).padRight(dp(-20));
        heroStack.toFront();

        Table heroStackTable = new Table();
        heroStackTable.add(heroStack).expand().fill().minHeight(ph(30)).padBottom(dp(5));

        // Layers the top strip, power readout, portrait and bottom info rows over one another.
        // toBack then puts the portrait under the other layers.
        Stack heroArea = new Stack();
        heroArea.add(topStack);
        heroArea.add(powerTable);
        heroArea.add(heroStackTable);
        heroArea.add(bottomStack);

        heroStackTable.toBack();

        mainLeft.add(heroArea).expand().fill();
        
    }

    /**
     * Returns the flag that the hero wall flow clears before hiding.
     */
    @Override
    protected boolean animateClosed() {
        return animateClosed;
    }
    
    /**
     * Returns this so the call can be chained, for example setAnimateOpen(false).show().
     */
    public HeroSummaryWindow setAnimateOpen(boolean open) {
        this.animateOpen = open;
        return this;
    }
    
    @Override
    protected boolean animateOpen() {
        return animateOpen;
    }

    private void createRightSide() {
        // Create all right-side buttons and the body to frame the content

        skillTable = new SkillTable(skin, lockedHeroes);

        // Vertical scrolling only, because the skill list is laid out to the panel's width.
        skillScroll = new ScrollPane(skillTable);
        skillScroll.setScrollingDisabled(true, false);

        Table rightButtons = new Table();
        ButtonGroup<Button> group = new ButtonGroup<Button>();

        gearTable = createGearTable();
        // The ButtonGroup checks the first button added, GEAR, while it is being added and before
        // its change listener exists. So no tab event fires during construction, and the state is
        // set here to match.
        heroExtraCurrentTab = Strings.HERO_GEAR;
        rightSideState = RightSideState.GEAR;

        heroExtraContainer = new Container<>();
        heroExtraContainer.fill();
        heroExtraContainer.setActor(gearTable);
        rightButtons.defaults().expandX().uniform().fillX();
        rightButtons.add(createButton(Strings.HERO_GEAR, group, HeroSummaryTabType.GEAR)).width(pw(13));
        rightButtons.add(createButton(Strings.HERO_SKILLS, group, HeroSummaryTabType.POWERS)).width(pw(13));
        rightButtons.add(createButton(Strings.HERO_STATS, group, HeroSummaryTabType.STATS)).width(pw(13));

        // The left pad includes 3% of screen width to clear the part of the left panel that
        // overlaps this one.
        mainRight.add(heroExtraContainer).expand().fill().padLeft(dp(8) + pw(3)).padRight(dp(20)).padTop(dp(10)).padBottom(dp(5));
        mainRight.row();
        mainRight.add(rightButtons).expandX().fillX().padLeft(dp(27)).padRight(dp(18)).padBottom(dp(7));

        // Called again here because setUnitData is not the last step when the right side is first
        // built; the tab dots exist only from this point on.
        updateRightSideRedDots(true);
    }

    /**
     * Builds one tab button. It stores the tab type as the user object, adds the button to the
     * shared group and records the button and its dot in the maps.
     */
    private Button createButton(CharSequence name, ButtonGroup<Button> group, final HeroSummaryTabType tabType) {
        final TextButton button = Styles.createTextButton(skin, name, Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
        // Reusing the down drawable as the checked drawable makes the selected tab look pressed.
        button.getStyle().checked = button.getStyle().down;
        button.setUserObject(tabType);
        group.add(button);
        Image dotOverlay = new Image(skin.getDrawable("common/common/icon_red"), Scaling.fit);
        Table dotStack = new Table();
        dotStack.setFillParent(true);
        dotStack.add(dotOverlay).size(dp(15)).expand().top().right();
        dotOverlay.setVisible(false);
        button.addActor(dotStack);
        // Only the skills tab gets a component name, which is how tutorial steps can find it.
        if ( name.equals(Strings.HERO_SKILLS)) {
            button.setName(UIComponentName.HERO_SUMMARY_SKILLS_TAB.name());
        }
        button.addListener(new ChangeListener() {
            @SuppressWarnings("incomplete-switch")
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                Button button = (Button) actor;
                // The group sends change events both when a tab is checked and when the previous
                // one is unchecked; only the checking event is acted on.
                if (button.isChecked()) {
                    
                    switch ((HeroSummaryTabType)button.getUserObject()) {
                        case GEAR: 
                            rightSideState = RightSideState.GEAR;
                            heroExtraContainer.setActor(gearTable); 
                            break;
                        case POWERS:
                            rightSideState = RightSideState.SKILLS;
                            heroExtraContainer.setActor(skillScroll); 
                            break;
                        case STATS:
                            rightSideState = RightSideState.STATS;
                            // The stats table is built again on each switch so it shows current
                            // values.
                            heroExtraContainer.setActor(createStatsTable()); 
                            break;
                    }
                    // The event carries the previous and new tab labels; heroExtraCurrentTab is
                    // updated only after it is sent, so the old value is still correct.
                    EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.HERO_SUMMARY_TAB_CHANGE)
                            .addData(TransitionDataType.OLD_VALUE, heroExtraCurrentTab)
                            .addData(TransitionDataType.NEW_VALUE, name));
                    heroExtraCurrentTab = name;
                    updateForTutorial();
                    updateRightSideRedDots(true);
                }
            }
        });
        rightSideTabButtons.put(tabType, button);
        rightSideTabButtonDots.put(tabType, dotOverlay);
        return button;
    }

    /**
     * Builds the stats tab: a title with an info button above a scrolling stat table on a dark
     * translucent backing.
     */
    private Table createStatsTable() {
        Table table = new Table();

        // If the hero is unlocked (we're not looking at a locked hero card)
        // use our actual hero to display stats so that we have up to date info
        // for perk level increases, etc.
        UnitData currentUnit = unit;

        // If hero level isn't zero and the hero exists, use their stats
        if (unit.getLevel() != 0) {
            // Uses the user's own copy of the hero when the shown hero is owned, the user has it
            // and the current screen is not a SimulationScreen. In all other cases the shown unit
            // is used as it is.
            UnitData heroFromUser = RPG.app.getYourUser().getHero(unit.getType());
            if (heroFromUser != null) {
                if (!(RPG.app.getScreenManager().getScreen() instanceof SimulationScreen)) {
                    currentUnit = heroFromUser;
                }
            }
        }
        
        Table statsTable = HeroStatTableHelper.createStatsTable(skin, currentUnit, HeroStatTableHelper.StatTableMode.HERO_MGMT);

        Stack stack = new Stack();
        ScrollPane scroll = new ScrollPane(statsTable);
        scroll.setScrollingDisabled(true, false);
        // A black image at 45% alpha behind the scroll pane darkens the parchment so the stats
        // stay readable.
        stack.add(Styles.colorImage(skin, 0, 0, 0, 0.45f, true));
        stack.add(scroll);

        RPGButton infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
        infoButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // Opens the hero-stats how-to-play deck, with the info button passed to the
                // window.
                HowToPlayWindow window = new HowToPlayWindow(HowToPlayDeckType.HERO_STATS, infoButton);
                window.show();
            }
        });
        
        Label title = Styles.createLabel(Strings.HERO_STATS, Fonts.Klepto_Shadow, 24, "white");
        
        // The title's preferred height sets both the info button's size and the glow drawn around
        // it.
        float mh = title.getPrefHeight();
        
        UIHelper.addInfoButtonGlow(infoButton, mh, HowToPlayDeckType.HERO_STATS);

        table.add(title).expandX().right().padRight(dp(2));

        table.add(infoButton).expandX().left().size(mh).padLeft(dp(2));

        table.row();
        table.add(stack).colspan(2).expand().fill();

        return table;
    }

    /**
     * Called at construction and again by finishPromote. Each call builds a new promote button,
     * dot and glow, clears and refills the slot map for the current mode, and returns a new table
     * that the caller must put into heroExtraContainer.
     */
    private Table createGearTable() {
        Table table = new Table();

        Table slotTable = new Table();

        Label gearLabel = Styles.createLabel(Strings.HERO_GEAR, Fonts.Klepto_Shadow, 24, com.badlogic.gdx.graphics.Colors.get("white"));
        RPGButton infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
        infoButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                new GearWindow(unit.getType()).show();
            }
        });

        table.add(gearLabel).expandX().right();
        table.add(infoButton).expandX().left().size(gearLabel.getPrefHeight()).padLeft(dp(5));
        table.row();

        ItemSlotView.ItemSlotListener itemListener;

        promoteButton = Styles.createTextButton(skin, Strings.HERO_PROMOTE, Fonts.Klepto_Shadow, 18, ButtonColor.BLUE);
        promoteButton.setName(UIComponentName.HERO_SUMMARY_PROMOTE_BUTTON.name());
        promoteButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // Checked again at click time: the shown hero may have been promoted since the
                // button was last styled.
                boolean maxedRarity = unit.getRarity().ordinal() >= ContentHelper.getStats().getMaxRarity().ordinal();
                if (maxedRarity) {
                    showInfoNotif(Strings.HERO_ALREADY_MAX_RARITY);
                    return;
                }

                // If we can't promote manually
                if(!HeroHelper.canPromoteManually(unit.getType(), yourUser)) {
                    // Check whether we can promote automatically
                    HeroHelper.AutoPromoteData autoPromoteData = HeroHelper.getAutoPromoteData(unit.getType(), yourUser);
                    // With no manual promotion possible, auto promotion is offered through its own
                    // prompt if available. Otherwise the reason is logged and a help window opens.
                    if (autoPromoteData.canAutoPromote) {
                        new AutomaticPromotePrompt(skin, unit, autoPromoteData, new ButtonClickListener() {
                            @Override
                            public void onClicked(InputEvent event) {
                                ClientActionHelper.promoteUnitAuto(unit, new ActionListener() {
                                    @Override
                                    public void onResult(boolean success, Object context) {
                                        if (success) {
                                            // The success context is cast to the promote outcome,
                                            // which goes through the animation chain to the final
                                            // outcome prompt.
                                            doPromoteAnimation((HeroHelper.PromoteOutcomeData) context);
                                        }
                                    }
                                });
                            }
                        }).show();
                    } else {
                        com.badlogic.gdx.Gdx.app.error("HeroSummaryWindow", "Can't auto promote hero: " + autoPromoteData.debugReason);
                        new PromoteHeroHelpWindow(unit).show();
                    }
                } else {
                    // Button 2 is the YES button; the cancel button and any other result do
                    // nothing.
                    new DecisionPrompt (Strings.CONFIRM_PROMOTE_TITLE.toString(), false).setAnimateWhenClosing(false)
                        .setInfo(Strings.CONFIRM_PROMOTE_INFO.format(DisplayStringUtil.getUnitString(unit.getType())))
                        .setButton2Text(Strings.YES)
                        .setButton1Text(Strings.CANCEL)
                        .setListener(new DecisionListener() {
                            @Override
                            public void onDecision(DecisionResult result) {
                                switch (result) {
                                    case BUTTON_2:
                                        ClientActionHelper.promoteUnitManually(unit, new ActionListener() {
                                            @Override
                                            public void onResult(boolean success, Object context) {
                                                if (success) {
                                                    doPromoteAnimation((HeroHelper.PromoteOutcomeData) context);
                                                }
                                            }
                                        });
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                }
            }
        });
        promoteButtonDot = new Image(skin.getDrawable("common/common/icon_red"), Scaling.fit);
        promoteButtonDot.setVisible(false);
        Table dotStack = new Table();
        dotStack.setFillParent(true);
        dotStack.add(promoteButtonDot).size(dp(15)).expand().top().right();
        promoteButton.addActor(dotStack);
        // Item selection listener
        itemListener = new ItemSlotView.ItemSlotListener() {
            // Tapping a slot opens the crafting window for that slot's item: the equipped item's
            // type if there is one, otherwise the type this hero's rarity needs there.
            @Override
            public void slotTapped(final ItemSlotView view, final HeroEquipSlot slot) {
                // Clicking an existing item should take us to the item
                // equip/unequip window.
                ClientEquippedItem item = unit.getItem(slot);
                final ItemType itemType;
                if (item == null) {
                    // Get what item this slot maps to and show that.
                    itemType = UnitStats.getItem(unit.getType(), unit.getRarity(), slot);
                } else {
                    itemType = item.getType();
                }
                
                // Runs after an equip attempt. It continues only when the attempt succeeded and
                // the slot now holds an item. It returns early if the slot view already shows
                // EQUIPPED, so the fly-in animation is not replayed.
                final ActionListener refreshComplete = new ActionListener() {    
                    @Override
                    public void onResult(boolean success, Object context) {
                        //If successful equipping
                        if (success && unit.getItem(slot) != null) {
                            //animate icon flying to slot
                            if(view.getGearState()==HeroHelper.GearState.EQUIPPED) return;
                            view.setItem(itemType, unit);
                            
                            RPG.app.getSoundManager().playSound(Sounds.hero_equip_item.getAsset());
                            heroImage.doVictoryDance();
                            
                            //power stats displayed at hero
                            float textOffset = 0;
                            // One fly text per unit stat the item raises, each placed 20 dp below
                            // the previous one, starting at the top center of the power-up anchor.
                            // Percent stats are scaled by 100, so 0.15 shows as "+15%".
                            for(StatType statType : StatType.UNIT_STATS){
                                float ss = ItemStats.getStat(itemType, statType);
                                if((ss) > 0){
                                    Vector2 pp = heroPowerUpGroup.localToStageCoordinates(new Vector2(heroPowerUpGroup.getWidth()/2,
                                            heroPowerUpGroup.getHeight()));
                                    pp.y -= textOffset;
                                    textOffset += dp(20);
                                    
                                    if(statType.isPercentStat())
                                        UIHelper.showFlyText("+"+UIHelper.formatNumber(ss*100)+"% "+
                                                DisplayStringUtil.getStatString(itemType, statType), pp);
                                    else
                                        UIHelper.showFlyText("+"+UIHelper.formatNumber(ss)+" "+
                                                DisplayStringUtil.getStatString(itemType, statType), pp);
                                }
                            }
                            
                            
                            // The icon with a hex blur behind it is the object that flies into the
                            // slot.
                            final ItemIcon icon = new ItemIcon(skin);
                            icon.setType(view.getItem());
                            
                            Image hexBlur = new Image(skin.getDrawable("base/units/icon_BLUR"), Scaling.fit);
                            
                            Table blurTable = new Table();
                            blurTable.add(hexBlur).expand().fill().pad(dp(-5));
                            
                            Stack stack = new Stack();
                            stack.add(blurTable);
                            stack.add(icon);

                            final Table wrap = new Table();
                            wrap.add(stack).size(view.getWidth());
                            wrap.setTransform(true);
                            // The flying icon starts at the screen center.
                            wrap.setX(com.badlogic.gdx.Gdx.graphics.getWidth()*0.5f);
                            wrap.setY(com.badlogic.gdx.Gdx.graphics.getHeight()*0.5f);
                            
                            // identify the item's equipment slot
                            Vector2 p = view.localToStageCoordinates(new Vector2());
                            // Target is the center of the slot view in stage coordinates.
                            p.x += view.getWidth() / 2;
                            p.y += view.getHeight() / 2;
                            // The slot stays invisible until the flying icon arrives, then fades
                            // back in at 0.7 s.
                            view.getColor().a = 0;
                            
                            Tween tw;
                            // Timeline: scale up to 1.2 over 0.2 s, back to 1 by 0.4 s, fly to the
                            // slot from 0.4 s to 0.8 s, fade out at 0.8 s, then removal at 1.0 s.
                            tw = Tween.to(wrap, ActorAccessor.SCALE, 0.2f).target(1.2f);
                            RPG.app.getTweenManager().add(tw);
                            tw = Tween.to(wrap, ActorAccessor.SCALE, 0.2f).delay(0.2f).target(1f);
                            RPG.app.getTweenManager().add(tw);
                            tw = Tween.to(wrap, ActorAccessor.XY, 0.4f).delay(0.4f).target(p.x, p.y);
                            RPG.app.getTweenManager().add(tw);
                            
                            tw = Tween.to(view, ActorAccessor.ALPHA, 0.1f).target(1).delay(0.7f);
                            RPG.app.getTweenManager().add(tw);
                            tw = Tween.to(wrap, ActorAccessor.ALPHA, 0.1f).target(0).delay(0.8f);
                            RPG.app.getTweenManager().add(tw);
                            
                            
                            hexBlur.getColor().a = 0f;
                            // The blur flashes in over 0.15 s and fades from 0.2 s, so it shows
                            // only while the icon pops.
                            tw = Tween.to(hexBlur, ActorAccessor.ALPHA, 0.15f).target(1);
                            RPG.app.getTweenManager().add(tw);
                            tw = Tween.to(hexBlur, ActorAccessor.ALPHA, 0.2f).delay(0.2f).target(0);
                            RPG.app.getTweenManager().add(tw);
                            
                            tw = Tween.call(new TweenCallback() {

                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    wrap.remove();
                                    
                                    
                                }
                                
                            }).delay(1f);
                            RPG.app.getTweenManager().add(tw);
                            
                            tw = Tween.call(new TweenCallback() {

                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    // Timed to 0.8 s, when the icon reaches the slot.
                                    RPG.app.getSoundManager().playSound(Sounds.gear_into_frame.getAsset());
                                }
                            }).delay(0.8f);
                            RPG.app.getTweenManager().add(tw);
                            
                            RPG.app.getStage().addActor(wrap);
                            // Refreshes the panels while the animation runs, so the new power and
                            // promote state show at once.
                            setUnitData(unit);
                        }
                    }
                };
                
                
                // Ignores its argument and always equips the slot's item type, through the
                // tutorial gate in equipItem.
                final ItemPressedListener listener = new ItemPressedListener() {
                    @Override
                    public void onItemPressed(ItemType type) {
                        equipItem(itemType, unit, slot, refreshComplete);
                    }
                };

                // Items not yet released open nothing. The crafting window gets the equipped item
                // only when the gear state is EQUIPPED, and otherwise gets null.
                if (ItemStats.isItemReleased(itemType, true)) {
                    
                    HeroHelper.GearState state = HeroHelper.getGearState(yourUser, unit, slot, RPG.app.getActiveContentUpdate());
                    item = (state == HeroHelper.GearState.EQUIPPED) ? unit.getItem(slot) : null;
                    CraftingWindow window = new CraftingWindow(slot, item, itemType, unit.getLevel(), refreshComplete, listener);
                    // Refreshes the window when crafting closes, since items may have been crafted
                    // or equipped there.
                    window.setHideListener(new HideListener() {
                        @Override
                        public void hidden() {
                            setUnitData(unit);
                        }
                    });
                    window.show();
                }
            }
        };

        // Normal mode builds clickable slot views. Their tutorial names get the slot's index as a
        // suffix, so a tutorial step can point at one slot.
        if (!lockedHeroes) {
            gearSlots.clear();
            int i = 0;
            for (final HeroEquipSlot slot : HeroEquipSlot.valuesCached()) {
                final ItemSlotView view = new ItemSlotView(skin, slot, itemListener);
                view.setName(UIComponentName.HERO_SUMMARY_ITEM_SLOT.name() + i);
                gearSlots.put(slot, view);
                slotTable.add(view).size(pw(10)).expandX().pad(dp(3));
                // The row breaks after slot THREE, so the slots up to THREE, in valuesCached
                // order, form the first row.
                if (slot == HeroEquipSlot.THREE) slotTable.row();
                i++;
            }
            slotTable.row();
            Stack promoteStack = new Stack();
            // The glow sits behind the promote button in one stack; setUnitData shows it only when
            // manual promotion is possible.
            promoteGlow = new ParticleEffectContainer(ParticleType.promote_ready_button_bg, true);
            promoteGlow.setEffectScale(1.25f);
            promoteStack.add(promoteGlow);
            promoteStack.add(promoteButton);
            // The promote stack spans three columns so it is centered under the slot rows.
            slotTable.add(promoteStack).colspan(3).expand().top().padBottom(dp(5)).padTop(dp(10));
            Stack contentStack = new Stack();
            contentStack.add(Styles.colorImage(skin, 0, 0, 0, 0.45f, true));
            contentStack.add(slotTable);
            table.add(contentStack).colspan(2).expand().fill().top().padLeft(dp(5)).padRight(dp(5));
        } else {
            // Locked mode shows plain icons with press feedback. setUnitData fills in their types
            // and counts.
            lockedIconSlots.clear();
            for(final HeroEquipSlot slot : HeroEquipSlot.valuesCached()){
                final ItemIcon icon = new ItemIcon(skin);
                icon.setShowOneCount(true);
                icon.setPressAnimationEnabled(true);
                lockedIconSlots.put(slot, icon);
                // Opens crafting with no slot, item or listeners, just the item type and the
                // hero's level (0 if no unit is set yet), and refreshes counts when it closes.
                icon.addListener(new ButtonClickListener() { @Override public void onClicked(InputEvent event) {
                    ItemType type = icon.getType();
                    if(ItemStats.isItemReleased(type, true)){
                        int level = 0;
                        if (unit != null) level = unit.getLevel();
                        CraftingWindow window = new CraftingWindow(null, null, type, level, null, null);
                        window.setHideListener(new HideListener() {
                            @Override
                            public void hidden() {
                                updateData();
                            }
                        });
                        window.show();
                    }
                } });
                
                slotTable.add(icon).size(pw(10)).expandX().pad(dp(3));
                if(slot == HeroEquipSlot.THREE) slotTable.row();
            }
            slotTable.row();
            Stack contentStack = new Stack();
            contentStack.add(Styles.colorImage(skin, 0, 0, 0, 0.45f, true));
            contentStack.add(slotTable);
            table.add(contentStack).colspan(2).expand().fillX().top().padLeft(dp(5)).padRight(dp(5));
        }
        return table;
    }


    /**
     * While the tutorial flag is set, only CENTAUR_OF_ATTENTION may equip. Any other hero gets an
     * error note, and the listener is not called in that case.
     */
    private void equipItem(ItemType itemType, UnitData unit, HeroEquipSlot slot, ActionListener listener) {
        if (unit.getType() != UnitType.CENTAUR_OF_ATTENTION && TutorialHelper.isFlagSet(TutorialFlag.PREVENT_NON_CENTAUR_EQUIPPING)) {
            RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.TUTORIAL_CANT_DO_THAT_YET);
        } else {
            ClientActionHelper.equipItem(unit, itemType, slot, listener);
        }
    }

    /**
     * Builds the two framed panels, the navigation arrows, the promote overlay and a touch
     * catcher. It creates mainLeft and mainRight, which the side builders fill.
     */
    private void createWindowBaseUI() {
        
        Vector3 insets = RPG.app.getIOSSafeAreaInsets();
        float lp = 0f, rp = 0f;
        
        // Safe-area insets are used only when all three components are nonzero. x then pads the
        // left arrow and y pads the right one.
        if(insets != null && insets.x != 0 && insets.y != 0 && insets.z != 0) {
            lp = insets.x;
            rp = insets.y;
        } 

        leftArrow = new Button(skin.getDrawable("common/common/single_arrow_left"));
        leftArrow.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // Wraps around: in a list of 4, left from index 0 goes to index 3. A unit missing
                // from the list gives -1, which also wraps to the last entry.
                int currIndex = unitList.indexOf(unit);
                int prevIndex = currIndex - 1;
                if(prevIndex < 0) 
                    prevIndex = unitList.size() -1;

                setUnitData(unitList.get(prevIndex));
                // Called after navigation so tutorial state, including the arrow visibility flag,
                // is applied to the new hero.
                RPG.app.getScreenManager().updateForTutorial();
            }
        });
        
        rightArrow = new Button(skin.getDrawable("common/common/single_arrow_right"));
        rightArrow.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // Wraps around: in a list of 4, right from index 3 goes to 0. A unit missing from
                // the list gives -1, so it moves to index 0.
                int currIndex = unitList.indexOf(unit);
                int nextIndex = currIndex + 1;
                if(nextIndex >= unitList.size()) 
                    nextIndex = 0;

                setUnitData(unitList.get(nextIndex));
                RPG.app.getScreenManager().updateForTutorial();
            }
        });

        // The border table is at least as wide as the title plus a margin
        Table titleTable = new Table();
        final Drawable headerDrawable = skin.getDrawable("base/borders/border_main");
        Table borderTable = new Table() {
            @Override
            public float getPrefWidth() {
                float minWidth = titleTable.getPrefWidth() + dp(140);
                return Math.max(super.getPrefWidth(), minWidth);
            }
        };
        
        // Negative pads scaled from the border art's height let the border image reach past the
        // table's bounds.
        borderTable.padTop(-headerDrawable.getMinHeight() * 0.1f).padBottom(-headerDrawable.getMinHeight() * 0.18f);
        borderTable.add(new Image(headerDrawable)).expand().fill();

        Table submenuHeaderTable = new Table();
        final Drawable submenuHeaderDrawable = skin.getDrawable("base/borders/border_submenu_big");
        submenuHeaderTable.add(new Image(submenuHeaderDrawable)).expand().fill().padLeft(dp(-10)).padRight(0);


        Table headerTable = new Table();
        Stack titlePlaqueStack = new Stack();
        Drawable headerNameDrawable = skin.getDrawable("base/borders/header_small"); 
        titlePlaqueStack.add(new Image(headerNameDrawable));

        titleLabel = Styles.createLabel("", Fonts.Klepto_Shadow, 20, "white");
        Table titleTextContainer = new Table();
        titleTextContainer.add(titleLabel).padTop(dp(-16)).padLeft(headerNameDrawable.getLeftWidth()).padRight(headerNameDrawable.getRightWidth());
        titlePlaqueStack.add(titleTextContainer);
        headerTable.add(titlePlaqueStack).expand().top().padTop(-headerDrawable.getMinHeight() * 0.085f);

        mainLeft = new Table();
        // Padding is proportional to the border art's size so the content stays inside the painted
        // frame.
        mainLeft.pad(headerDrawable.getMinHeight()*0.28f, headerDrawable.getMinWidth()*0.15f, 
                headerDrawable.getMinHeight()*0.22f, headerDrawable.getMinWidth()*0.15f);
        
        mainRight = new Table();

        Stack leftBackgroundStack = new Stack();
        leftBackgroundStack.add(getBackgroundTable(skin.getDrawable("base/textures/blue_slate_texture"), 
                headerDrawable.getMinHeight()*0.02f, headerDrawable.getMinWidth()*0.07f, true));
        leftBackgroundStack.add(borderTable);
        leftBackgroundStack.add(mainLeft);
        leftBackgroundStack.add(headerTable);
        
        Stack rightBackgroundStack = new Stack();
        rightBackgroundStack.add(getBackgroundTable(skin.getDrawable("base/textures/parchment"), 0, submenuHeaderDrawable.getMinWidth()*0.04f, false));
        rightBackgroundStack.add(submenuHeaderTable);
        rightBackgroundStack.add(mainRight);
        rightBackgroundStack.add(createCloseButton());
        
        Table mainTable = new Table();
        // The left panel is 50% wide and 85% tall. The right panel is 45% wide and 92% tall,
        // pulled 5% left so the two overlap.
        mainTable.add(leftBackgroundStack).expandX().fill().width(pw(50)).height(ph(85)).padLeft(dp(-15));
        mainTable.add(rightBackgroundStack).expandX().fill().width(pw(45)).padLeft(pw(-5)).height(ph(92)).padBottom(dp(-15));
        
        Stack mainStack = new Stack();
        
        Table mainTableContainer = new Table();
        mainTableContainer.add(mainTable).expand();
        
        PressableStack leftStack = new PressableStack();
        leftStack.add(leftArrow);
        PressableStack rightStack = new PressableStack();
        rightStack.add(rightArrow);
        Table arrowStack = new Table();
        arrowStack.add(leftStack).expand().left().size(dp(45)).padLeft(lp);
        arrowStack.add(rightStack).expand().right().size(dp(45)).padRight(rp);
        
        promoteAnimStack = new Stack();
        promoteAnimStack.setFillParent(true);
        
        mainStack.add(mainTableContainer);
        // The arrows are added only when the list has more than one hero, using the count stored
        // before this method ran.
        if(indices > 1) mainStack.add(arrowStack);
        // Added last so the promote backdrop and its contents draw above the panels and arrows.
        mainStack.add(promoteAnimStack);
        add(mainStack).expand().fill();

        // Moves the right panel behind the left in their table, so the left panel draws over the
        // overlapping strip.
        rightBackgroundStack.toBack();
        leftArrow.toFront();

        // Swallow touches that no child handled
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return !event.isHandled();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });        
        
    }

    /**
     * Desaturation applies only to panels that ask for it, and only in locked mode.
     */
    private Table getBackgroundTable(Drawable drawable, float marV, float marH, boolean desat) {
        Table parchmentTable = new Table();
        parchmentTable.pad(marV,marH,marV,marH);
        BackgroundImage background = new BackgroundImage(drawable);
        if (desat) background.setDesaturate(lockedHeroes);
        parchmentTable.add(background).expand().fill();
        return parchmentTable;
    }
    
    private Table createCloseButton() {
        Button closeButton = Styles.createImageButton(skin, "base/buttons/button_close", "base/buttons/button_close_on");
        // The default click sound is turned off because the handler plays the menu-close sound
        // itself.
        ButtonClickSound.disableClickSound(closeButton);
        closeButton.setName(UIComponentName.CLOSE_WINDOW.name());
        closeButton.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                RPG.app.getSoundManager().playSound(Sounds.ui_menu_close.getAsset());
                hide();
                // A tutorial flag can make closing this window return all the way to the main
                // menu.
                if (TutorialHelper.isFlagSet(TutorialFlag.HERO_SUMMARY_WINDOW_CLOSE_POP_TO_MAIN_MENU)) {
                    RPG.app.getScreenManager().popToMainMenuScreen();
                }
            }
        });

        Table table = new Table();
        // Negative pads of 45% of the button's size push it past the panel's top-right corner.
        table.add(closeButton).expand().top().right().padTop(-closeButton.getPrefHeight() * 0.45f).padRight(-closeButton.getPrefWidth() * 0.45f);

        return table;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        
        // Polled every frame, so using the last XP item anywhere greys the plus icon.
        if (yourUser.getItemAmount(ItemType.EXP_DECANTER) + yourUser.getItemAmount(ItemType.EXP_FLASK) +
                yourUser.getItemAmount(ItemType.EXP_PHILTER) + yourUser.getItemAmount(ItemType.EXP_VIAL) <= 0) {
            addXPButton.changeButton(skin.getDrawable("common/common/icon_grey_plus2"));
        }

        // if the hexagon effect is in use
        if (hexagonActor != null && promoteItemViews.size() > 0) {
            // set each of the item views' positions toward their locations on
            // the hexagon, with some interpolation to simulate volume and
            // movement :)
            for (int x = 0; x < 6; x++) {
                // Each gear view eases toward hexagon point x, offset by half its size so its
                // center lands on the point. Views after the sixth are not moved.
                if (x < promoteItemViews.size()) {
                    Actor view = promoteItemViews.get(x);
                    Vector2 point = hexagonActor.getHexagonPoint(x);
                    point.x -= view.getWidth() / 2f;
                    point.y -= view.getHeight() / 2f;
                    // The step is promoteLerp × delta of the remaining distance. With promoteLerp
                    // 0 the views stay still, even while the hexagon moves.
                    view.setX(MathUtils.lerp(view.getX(), point.x, promoteLerp * delta));
                    view.setY(MathUtils.lerp(view.getY(), point.y, promoteLerp * delta));
                }
            }
        }

        // check for power text update
        if (powerLabel != null && powerValueLabel != null) {
            // A different hero type means navigation happened without setUnitData syncing the
            // trackers, so the value is set with zero duration rather than counted up.
            if (lastUnitType != unit.getType()) {
                //Switched to a different hero, so set the value without animation.
                lastUnitPower = unit.getPower();
                lastUnitType = unit.getType();
                powerLabel.setText(Strings.POWER_LABEL);
                powerValueLabel.setIntValue(unit.getPower(), lastUnitPower >= 0, 0f);
            } else if (lastUnitPower != unit.getPower()) {
                //Otherwise, the power changed, so animate the change
                powerLabel.setText(Strings.POWER_LABEL);
                // Same hero, new power: the change is shown over one second and the tracker is
                // updated so it plays once.
                powerValueLabel.setIntValue(unit.getPower(), lastUnitPower < 0 ? false : true, 1f);
                lastUnitPower = unit.getPower();
            }
        }
        
        // Starts the pending level-up effect once 150 ms have passed since the last request, and
        // clears the request so it runs once.
        if(levelUpAnimationRequestTime > 0) {
            if(System.currentTimeMillis() - levelUpAnimationRequestTime > 150) {
                levelUpAnimationRequestTime = 0;
                doLevelUpAnimation();
            }
        }
    }

    /**
     * Refreshes without touching XP so the bar animation already running continues, then plays
     * both particle layers, the hero's dance and the level-up sound.
     */
    private void doLevelUpAnimation() {
        setUnitData(unit, false);
        
        levelUpStarsBack.play();
        levelUpStarsFront.play();
        heroImage.doVictoryDance();
        
        RPG.app.getSoundManager().playSound(Sounds.hero_level_up.getAsset());
    }

    /**
     * Static because it is evaluated in the super() call, before any instance field exists. It
     * takes the skin from the current screen.
     */
    private static RPGSkin getScreenSkin() {
        return RPG.app.getScreenManager().getScreen().getSkin();
    }

    public UnitData getHeroData() {
        return unit;
    }
    
    /**
     * While the promote overlay has children, the first back press clears the animation and keeps
     * the window open; the next press closes it.
     */
    @Override
    public void onBackButtonPressed() {
        //Catch the back button when dismissing the hero promote prompt
        if(promoteAnimStack != null && promoteAnimStack.getChildren().size > 0) {
            clearPromoteAnimation();
        } else {
            hide();
        }
    }

    @Override
    public void hide() {
        // Lets the portrait widget handle disposal again, clears any promote animation and closes.
        // Half a second later it refreshes hero cards on every HeroManagementScreen so they show
        // changes made here.
        heroImage.setHandleDispose(true);

        clearPromoteAnimation();
        super.hide();

        //refresh the hero cards once the window has closed
        Tween tw = Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                updateGearLayout();
            }
        }).delay(0.5f);
        RPG.app.getTweenManager().add(tw);
    }

    /**
     * Can be called when nothing is running: the overlay may be empty, the hexagon null and the
     * view list empty. The hexagon field and the progress flag are left as they are.
     */
    private void clearPromoteAnimation() {
        promoteAnimStack.clearChildren();
        if (hexagonActor != null) hexagonActor.remove();
        for (Actor view : promoteItemViews){
            view.remove();
        }
        promoteItemViews.clear();
    }

    /**
     * Starts the promotion sequence: a dark touchable backdrop blocks input, the hexagon spins at
     * screen center, and the gear views rise and follow its corners. When the hexagon raises its
     * change event, doPromoteImpact takes over.
     */
    private void doPromoteAnimation(final HeroHelper.PromoteOutcomeData<UnitData> promoteData) {
        RPG.app.getSoundManager().playSound(Sounds.hero_promote_sequence.getAsset());
        this.promotionAnimationInProgress = true;
        // set a window background
        final Image bg = Styles.colorImage(skin, 0, 0, 0, 0.9f, false);
        bg.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        promoteAnimStack.add(bg);

        // Position the hexagon effect in the center
        final Vector2 centerPoint = new Vector2(0, 0);
        // Hexagon side is half the screen width; centerPoint is the origin passed to the hexagon.
        float side = pw(50);

        // create the hexagon
        hexagonActor = new HexagonActor(skin, centerPoint, side, new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                doPromoteImpact(promoteData);
            }
        });

        // Let's lerp from hexagonActor.setPosition, etc.
        promoteLerp = 0;
        // promoteLerp is 0 until 0.75 s so the views first rise in place, then 2 so they drift
        // toward the corners.
        Tween tw;

        tw = Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                promoteLerp = 2;
            }
        }).delay(0.75f);
        RPG.app.getTweenManager().add(tw);

        // position the shape in the center and rotate
        hexagonActor.setPosition(com.badlogic.gdx.Gdx.graphics.getWidth() / 2, com.badlogic.gdx.Gdx.graphics.getHeight() / 2);
        // Added to the stage itself, not the window, so it is not clipped or laid out by the
        // window's tables.
        getStage().addActor(hexagonActor);
        // Spin starts at 60 degrees per second and eases up to 220 over 0.25 s.
        hexagonActor.setDegreesPerSecond(60);
        tw = Tween.to(hexagonActor, HexagonActorAccessor.DEGREES_PER_SECOND, 0.25f).ease(aurelienribon.tweenengine.equations.Cubic.OUT).target(220f);
        RPG.app.getTweenManager().add(tw);

        // settle the hexagon to its final position
        tw = Tween.to(hexagonActor, HexagonActorAccessor.SCALE_PER_SECOND, 0.25f).delay(1.4f).ease(aurelienribon.tweenengine.equations.Linear.INOUT).target(-1.5f);
        // From 1.4 s the scale rate ramps to -1.5 per second, shrinking the hexagon.
        RPG.app.getTweenManager().add(tw);

        // this lerp amount will cause the gear to stick with the moving hexagon
        tw = Tween.call(new TweenCallback() {
            // At 2.0 s the faster rate keeps the views close to the moving, shrinking corners.
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                promoteLerp = 3;
            }
        }).delay(2.0f);
        RPG.app.getTweenManager().add(tw);

        // now animate out the gear slots
        float delay = 0.1f;
        // Each slot view is marked EQUIPPED and moved to the stage. The Trail effect is added 0.75
        // s later, and each view rises 40 dp with a staggered start, so the third view starts at
        // 0.24 s.
        for (Entry<HeroEquipSlot, ItemSlotView> e : gearSlots.entrySet()) {
            final ItemSlotView view = e.getValue();
            
            view.setGearState(HeroHelper.GearState.EQUIPPED);

            final Vector2 p = view.localToStageCoordinates(new Vector2());
            // Adding to the stage takes the view out of the gear table, so its stage position is
            // read first and then applied so it does not jump.
            getStage().addActor(view);
            view.setPosition(p.x, p.y);
            UIHelper.schedule(new Runnable() {
                @Override
                public void run() {
                    ParticleEffectContainer effect = new ParticleEffectContainer(ParticleType.Trail);
                    effect.setFillParent(true);
                    effect.setEffectScale(0.4f);
                    view.addActorAt(0, effect);
                }
            }, 0.75f);
            promoteItemViews.add(view);
            tw = Tween.to(view, ActorAccessor.Y, 0.5f).targetRelative(dp(40)).delay(delay);
            RPG.app.getTweenManager().add(tw);
            delay += 0.07f;
        }
        
        // The burst is created paused at screen center, scaled by 4 and tinted, ready for
        // doPromoteImpact to play.
        promoteBurst = new ParticleEffectActor(RPG.app.getAssetManager().getParticleEffect(ParticleType.UI_Chest_13642_FLASH), false).pause();
        promoteBurst.setColor(0.6666667f, 0.972549f, 1, 1);
        promoteBurst.setPosition(pw(50), ph(50));
        promoteBurst.setScale(4f);
        getStage().addActor(promoteBurst);

    }
    
    private void doPromoteImpact(final HeroHelper.PromoteOutcomeData<UnitData> promoteData) {
        //promote burst needs to play on top of hexagon
        if (hexagonActor != null) hexagonActor.remove();
        // The gear views are removed along with the hexagon; finishPromote later builds a new gear
        // table, because these views are no longer in the old one.
        for (Actor view : promoteItemViews) {
            view.remove();
        }

        promoteBurst.play(0f);
        promoteItemViews.clear();

        Tween tw;

        // wait a beat, then "finish" the promotion
        tw = Tween.call(new TweenCallback() {
            // After a 0.5 s pause for the burst, finishPromote shows the outcome.
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                finishPromote(promoteData);
            }
        }).delay(0.5f);
        RPG.app.getTweenManager().add(tw);

    }

    /**
     * Sets the stone plus icon from the current how-to-get sources: grey by default, green as soon
     * as one source is unlocked. The loop stops at the first unlocked source.
     */
    private void getStonesButton(ItemType stoneType, User stUser, UnitType uType) {

        // default to grey plus sign icon 
        Drawable dr = skin.getDrawable("common/common/icon_grey_plus2");
        // Reset first, so a hero with no unlocked source does not keep the previous hero's green
        // icon.
        getStonesButton.setStyle(new Button.ButtonStyle(dr,null,null));
        
        // Get all the ways to get the stone and loop through until it finds the first one that is unlocked
        // If it finds at least one, turn the icon to a green plus sign
        for (HowToGetCard.LinkAdapter adapter : HowToGetHelper.getHowToGetLinks(stoneType, stUser, uType, -1)) {
            if (!adapter.isLocked()) {
                dr = skin.getDrawable("common/common/icon_green_plus");
                getStonesButton.setStyle(new Button.ButtonStyle(dr,null,null));
                return; 
            }
        }
        
    }
    
    /**
     * Ends the promotion: shows the outcome prompt, removes what is left of the animation, and
     * replaces the gear table, since its slot views were taken out for the animation. It then
     * switches the content to gear and refreshes everything before clearing the progress flag.
     */
    private void finishPromote(final HeroHelper.PromoteOutcomeData<UnitData> data) {
        new PromoteOutcomePrompt(unit, data).show();
        clearPromoteAnimation();
        // we actually generated a fresh version of the table, so we
        // need to set it here for reference
        gearTable = createGearTable();
        // Sets the state and container content to gear directly; the tab buttons' checked state is
        // not changed here.
        rightSideState = RightSideState.GEAR;
        heroExtraContainer.setActor(gearTable);
        // Update all of display data
        setUnitData(unit);
        promotionAnimationInProgress = false;
    }

    /**
     * Runs the base tutorial update, then hides both arrows while the tutorial flag is set so the
     * user cannot leave the hero being taught. Called after tab changes and, through the screen
     * manager, after arrow navigation.
     */
    @Override
    public void updateForTutorial() {
        super.updateForTutorial();
        boolean visible = !TutorialHelper.isFlagSet(TutorialFlag.HERO_SUMMARY_WINDOW_HIDE_LEFT_AND_RIGHT_ARROWS);
        leftArrow.setVisible(visible);
        rightArrow.setVisible(visible);
    }
    
    /**
     * setUnitData applies this value as the portrait's bottom padding. The listed types get a
     * fixed dp value; all others get 0.
     */
    public static float getTopPad(UnitType unitType) {
        switch(unitType) {
            case SNAP_DRAGON: return UIHelper.dp(25);
            case NINJA_DWARF: return UIHelper.dp(20);
            case DUST_DEVIL: return UIHelper.dp(35);
            case HYDRA: return UIHelper.dp(25);
            case FAITH_HEALER: return UIHelper.dp(20);
        }
        return 0f;
    }
    
    /**
     * Negative values let the portrait of the listed types reach past the container's right edge.
     * All other types get 0.
     */
    public static float getRightPad(UnitType unitType) {
        switch(unitType) {
            case UNSTABLE_UNDERSTUDY: return UIHelper.dp(-30);
            case DRAGON_LADY: return UIHelper.dp(-20);
            case FAITH_HEALER: return UIHelper.dp(-20);
        }
        return 0f;
    }
    
    
    /**
     * Negative values shift the listed portraits past the left edge. All other types get 0.
     */
    public static float getLeftPad(UnitType unitType) {
        switch(unitType) {
            case POLEMASTER: return UIHelper.dp(-40);
            case NINJA_DWARF: return UIHelper.dp(-20);
        }
        return 0f;
    }

    /**
     * The gear tab dot copies the promote button's dot, and the skills tab dot shows when any
     * skill upgrade is ready; neither shows while its own tab is selected. The list is validated
     * before scrolling so the scroll percent uses the current content height.
     */
    private void updateRightSideRedDots(boolean scrollGearsToEnd) {
        Image dot;
        if (promoteButtonDot != null) {
            Button gearsButton = rightSideTabButtons.get(HeroSummaryTabType.GEAR);
            boolean showDot = promoteButtonDot.isVisible() && gearsButton != null && !gearsButton.isChecked();
            dot = rightSideTabButtonDots.get(HeroSummaryTabType.GEAR);
            if (dot != null) {
                dot.setVisible(showDot);
            }
        }

        if (skillTable != null) {
            boolean anyUpgradeReady = skillTable.updateRedDots();
            if (anyUpgradeReady && scrollGearsToEnd && skillScroll != null) {
                skillScroll.validate();
                skillScroll.setScrollPercentY(1f);
            }

            Button powersButton = rightSideTabButtons.get(HeroSummaryTabType.POWERS);
            boolean showDot = anyUpgradeReady && powersButton != null && !powersButton.isChecked();
            dot = rightSideTabButtonDots.get(HeroSummaryTabType.POWERS);
            if (dot != null) {
                dot.setVisible(showDot);
            }
        }
    }

    /**
     * True from the start of the promote sequence until finishPromote has refreshed the window.
     */
    public boolean isPromotionAnimationInProgress() {
        return promotionAnimationInProgress;
    }
    
    /**
     * Checks every screen the screen manager holds, not only the current one, so a management
     * screen underneath is refreshed too.
     */
    private void updateGearLayout() {
        for(BaseScreen s : RPG.app.getScreenManager().getScreens()){
            if(s instanceof HeroManagementScreen) ((HeroManagementScreen) s).refreshCards();
        }
    }

    /**
     * Tab identities stored as button user objects. POWERS is the skills tab.
     */
    enum HeroSummaryTabType {
        GEAR, POWERS, STATS;
    }

    /**
     * What the right container currently shows. The SKILLS state matches the POWERS tab.
     */
    enum RightSideState {
        GEAR, SKILLS, STATS;
    }
}
