/*
 * Builds a libGDX scene2d screen that compares the player's hero lineup with the opposing units
 * after a battle, using the damage, healing, life steal and knockback maps it keeps from a
 * BattleStats object. The constructor stores those maps and computes the bar maxima once. createUI
 * then assembles a top bar of category buttons, a left column of filter buttons, a direction
 * header and a scrolling list of rows. The button ChangeListeners write the chosen category,
 * primary type, subtype or healing type into shared fields and rebuild the affected tables, so
 * every layout method reads the current selection instead of taking parameters. Each row pairs a
 * LeftUnitStack for a hero with a RightUnitStack for an opponent, and each stack picks its number
 * and bar fill from those selection fields.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.BattleStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.DamageSource.DamageSourceType;
import com.prirevik.rpg.simulation.DamageSource.DamageSubType;
import com.prirevik.rpg.tween.DFLabelAccessor;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.SuperImage;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseTitleScreen;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.ui.widgets.custom.UniversalProgressBar;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A screen that displays battle statistics
 */
public class BattleStatsScreen extends BaseTitleScreen {
    /**
     * Scale for the hero damage-dealt bars, the opponent bars under DAMAGE_TAKEN and the tween
     * durations. calculateMaxDamage sets it once in the constructor from damage-dealt figures with
     * a floor of 1, and it does not change when the category buttons switch.
     */
    private float maxDamage = 0;
    /**
     * Largest healing plus life steal of any unit on either side, used as the denominator for
     * every healing bar in both columns; it stays 0 when no unit healed.
     */
    private float maxHealing = 0;
    /**
     * Largest knockback of any unit on either side, used as the denominator for the knockback bars
     * in both columns.
     */
    private float maxKnockback = 0;
    /**
     * Set only by the five-argument constructor; createTopButtonBar reads it to show just the
     * knockback category button instead of the other three.
     */
    private boolean onlyKnockback = false;
    /**
     * Counts the calls to layoutHeroRows. The unit stacks animate their label and bar only while
     * this count is 3 or less; later rebuilds set the final values directly.
     */
    private float heroLayoutCount = 0;

    // Main screen organization tables
    private Table memberTable;
    /**
     * Left column of filter buttons, refilled by layoutButtonTable whenever the category changes
     * and wrapped in a vertically scrolling pane in createUI.
     */
    private Table leftButtonTable;
    /**
     * Header row above the unit list holding the two direction labels and the arrow, refilled by
     * layoutDirectionTable.
     */
    private Table directionTable;


    // Current sort selections, set by the button listeners
    private PowerType sortPowerType;
    /**
     * Selected top-bar category; every layout method and unit stack branches on it, so changing it
     * without rebuilding leaves stale rows.
     */
    private DamageType sortDamageType;
    /**
     * NONE unless a subtype button is checked. The category and subtype listeners each reset the
     * other's selection, so a primary-type filter and a subtype filter are never both active.
     */
    private SubPowerType sortSubtype;
    /**
     * Read only by the healing branches of the unit stacks.
     */
    private HealingType sortHealingType;

    // Button arrays
    private ButtonGroup<Button> damageButtons;
    /**
     * Shared group for the left column: the primary buttons plus the subtype buttons that
     * leftSubTypeButtonTable adds, so checking any one of them unchecks the rest. A new group
     * replaces it each time the left column is rebuilt.
     */
    private ButtonGroup<Button> powerButtons;

    // Listeners for buttons
    private ChangeListener categoryListener = new ChangeListener() {

		// Handles the primary-type buttons (Total, Physical, Magic, True). It stores the button's
		// PowerType user object, then rebuilds the header and the rows.
		@Override
		public void changed(ChangeListener.ChangeEvent event, Actor actor) {
			Button button = (Button) actor;
            // A ButtonGroup also fires a ChangeEvent on the button it unchecks. This guard lets
            // only the newly checked button update the selection; without it, the outgoing button
            // could overwrite the new value.
            if ( button.isChecked() ) {
                sortPowerType = (PowerType) button.getUserObject();
                // Clears any subtype filter, because the unit stacks check the subtype before the
                // power type and would otherwise keep showing the old subtype value.
                sortSubtype = SubPowerType.NONE;
                layoutDirectionTable();
                layoutHeroRows();
            }		
		}
    	
    };
    
    /**
     * Handles the top-bar category buttons. The chosen DamageType decides which maps the rows read
     * and which filter set the left column offers.
     */
    private ChangeListener damageTypeListener = new ChangeListener() {
    	@Override
    	public void changed(ChangeListener.ChangeEvent event, Actor actor) {
    		Button button = (Button) actor;
    		if ( button.isChecked() ) {
    			sortDamageType = (DamageType) button.getUserObject();
    			// The rows are rebuilt first with the current filters. layoutButtonTable then
    			// creates a new filter group and checks its Total button. Because libGDX fires
    			// ChangeEvents on a programmatic setChecked by default, this runs categoryListener
    			// or healingTypeListener, which rebuilds the header and the rows again with the
    			// Total selection.
    			layoutHeroRows();
    			layoutButtonTable();
    		}
    	}
    };
    
    /**
     * Handles the subtype buttons. It stores the SubPowerType user object and sets sortPowerType
     * to NONE, so the TOTAL checks in the stacks fail and their subtype branches are taken; the
     * header is left unchanged.
     */
    private ChangeListener subTypeListener = new ChangeListener() {
		@Override
		public void changed(ChangeListener.ChangeEvent event, Actor actor) {
			Button button = (Button) actor;
            if ( button.isChecked() ) {
                sortSubtype = (SubPowerType) button.getUserObject();
                sortPowerType = PowerType.NONE;
                layoutHeroRows();
            }		
		}
    };
    
    /**
     * Handles the Total, Healing and Life Steal buttons of the healing column; the stacks read
     * sortHealingType only when the category is HEALING_DONE.
     */
    private ChangeListener healingTypeListener = new ChangeListener() {

		@Override
		public void changed(ChangeListener.ChangeEvent event, Actor actor) {
			Button button = (Button) actor;
            if ( button.isChecked() ) {
                sortHealingType = (HealingType) button.getUserObject();
                layoutDirectionTable();
                layoutHeroRows();
            }		
		}
    	
    };
    
    // Stored data
    private Array<Unit> heroLineup;
    private Array<UnitData> defenderInfos;
    /**
     * Attacker-side maps are keyed by UnitData, but most lookups (LeftUnitStack,
     * calculateMaxDamage, calculateMaxHealing) compare getType() with a hero's data and keep the
     * last matching entry. calculateMaxKnockback instead looks heroes up directly by key.
     * Defender-side maps are read by key, through get or equals.
     */
    private ObjectFloatMap<UnitData> attackerUnitDamage;
    private ObjectFloatMap<UnitData> defenderUnitDamage;
    private ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> attackerSubTypeDamage;
    private ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> defenderSubTypeDamage;
    private ObjectFloatMap<UnitData> attackerHealing;
    private ObjectFloatMap<UnitData> defenderHealing;
    private ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> attackerPrimaryDamage;
    private ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> defenderPrimaryDamage;
    
    // For receiving damage
    private ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> attackerPrimaryDamageTaken;
    /**
     * Per-unit damage received, split by primary type; the columns add MAGIC, PHYSICAL and TRUE
     * from these maps to get a unit's total damage taken.
     */
    private ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> defenderPrimaryDamageTaken;
    private ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> defenderSubDamageTaken;
    private ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> attackerSubDamageTaken;

    //leachForLife
    private ObjectFloatMap<UnitData> attackerLifeSteal;
    /**
     * Life steal is added to healing for the Total healing figure and for maxHealing.
     */
    private ObjectFloatMap<UnitData> defenderLifeSteal;
    
    //knockback
    private ObjectFloatMap<UnitData> attackerKnockback;
    private ObjectFloatMap<UnitData> defenderKnockback;
    
    /**
     * Stores the lineup, the opponent list and the BattleStats maps, sets the default selections
     * and computes the bar maxima. No widgets are built here; that happens in createUI.
     */
    public BattleStatsScreen(RPGSkin theSkin, Array<Unit> heroLineup, Array<UnitData> defenderInfos, BattleStats battleStats) {
        super("BattleStatsScreen", Strings.BATTLE_STATISTICS);
        
        // Set stored data
        this.heroLineup = heroLineup;
        this.defenderInfos = defenderInfos;
        this.attackerUnitDamage = battleStats.attackerUnitDamage;
        this.defenderUnitDamage = battleStats.defenderUnitDamage;
        this.attackerSubTypeDamage = battleStats.attackerSubTypeDamage;
        this.defenderSubTypeDamage = battleStats.defenderSubTypeDamage;
        this.attackerHealing = battleStats.attackerHealing;
        this.defenderHealing = battleStats.defenderHealing;
        this.attackerPrimaryDamage = battleStats.attackerPrimaryDamage;
        this.defenderPrimaryDamage = battleStats.defenderPrimaryDamage;
        this.attackerPrimaryDamageTaken = battleStats.attackerPrimaryDamageTaken;
        this.defenderPrimaryDamageTaken = battleStats.defenderPrimaryDamageTaken;
        this.defenderSubDamageTaken = battleStats.defenderSubDamageTaken;
        this.attackerSubDamageTaken = battleStats.attackerSubDamageTaken;
        this.attackerLifeSteal = battleStats.attackerLifeSteal;
        this.defenderLifeSteal = battleStats.defenderLifeSteal;
        this.attackerKnockback = battleStats.attackerKnockback;
        this.defenderKnockback = battleStats.defenderKnockback;

        // Records on the user that the battle statistics were viewed, as soon as the screen is
        // constructed.
        ClientActionHelper.setFlag( UserFlag.VIEWED_BATTLE_STATS, true );
        
        // Initialize tables for the main screen
        this.memberTable = new Table();
        this.leftButtonTable = new Table();
        this.directionTable = new Table();
        
        // Default selections for sorting
        this.sortPowerType = PowerType.TOTAL;
        // calculateMaxDamage collects values only when sortDamageType is DAMAGE_DEALT, so this
        // default must be in place before the max calculations below; otherwise maxDamage would
        // stay at its floor of 1.
        this.sortDamageType = DamageType.DAMAGE_DEALT;
        this.sortSubtype = SubPowerType.NONE;
        this.sortHealingType = HealingType.TOTAL;

        // Get maxs to scale progress bars
        calculateMaxDamage();
        // The three maxima are computed only here, and no listener recomputes them.
        calculateMaxHealing();
        calculateMaxKnockback();
    }

    /**
     * Same as the four-argument constructor but can restrict the top bar to knockback. Setting the
     * flag after delegation is enough, because it is only read in createTopButtonBar during
     * createUI.
     */
    public BattleStatsScreen(RPGSkin theSkin, Array<Unit> heroLineup, Array<UnitData> defenderInfos, BattleStats battleStats, boolean onlyKnockback) {
        this(theSkin, heroLineup, defenderInfos, battleStats);
        this.onlyKnockback = onlyKnockback;
    }

    /**
     * Lays out the screen under the base title header: the category bar, a divider and a drop
     * shadow, then a row with the filter column, a vertical divider, and the direction header
     * above the scrolling unit list. Building the category bar already fills the row list and the
     * filter column through the button listeners, so those tables have content before they are
     * placed.
     */
    @Override
    public void createUI() {
        super.createUI();

        // Hides the header's menu on this screen.
        header.menu.setVisible(false);
        // Inject a horizontal divider below the header
        SuperImage divider = new SuperImage(skin.getDrawable("base/textures/horizontal_divider"));
        divider.setMirrorY(true);
        Image dropShadow = new Image(skin.getDrawable("base/textures/dropshadow"));
        // Built first, because checking its default button runs damageTypeListener, which fills
        // memberTable and leftButtonTable.
        Stack topContainer = createTopButtonBar();
        this.content.add(topContainer).expandX().fillX().center();
        this.content.row();
        this.content.add(divider).height(UIHelper.dp(5)).expandX().fillX();
        this.content.row();
        // A negative bottom pad equal to the shadow's height lets the shadow overlap the row below
        // instead of taking up space.
        this.content.add(dropShadow).fillX().left().padBottom(-dropShadow.getHeight());


        this.content.row();
        SuperImage vDivider = new SuperImage(skin.getDrawable("base/textures/divider"));
        vDivider.setMirrorY(true);

        leftButtonTable.defaults().top();
        ScrollPane leftScrollPane = new ScrollPane(leftButtonTable);
        // Horizontal scrolling is off and vertical scrolling is on, so long filter lists scroll
        // only up and down.
        leftScrollPane.setScrollingDisabled(true, false);
        Stack buttonContainer = new Stack();
        // Half-transparent black backing behind the scroll pane; the unit list and the direction
        // header get the same backing.
        buttonContainer.add(Styles.colorImage(this.skin, 0.0f, 0.0f, 0.0f, 0.5f, false));
        buttonContainer.add(leftScrollPane);
        // Layout the hero rows
        layoutHeroRows();

        // Create container/scroll pane
        ScrollPane memberScrollPane = new ScrollPane(memberTable);
        

        // The unit list scrolls only vertically, and its rows expand and fill to the pane's width.
        memberScrollPane.setScrollingDisabled(true, false);
        Stack memberTableContainer = new Stack();
        memberTableContainer.add(Styles.colorImage(this.skin, 0.0f, 0.0f, 0.0f, 0.5f, false));
        memberTableContainer.add(memberScrollPane);

        Stack directionContainer = new Stack();
        directionContainer.add(Styles.colorImage(this.skin, 0.0f, 0.0f, 0.0f, 0.5f, false));
        directionContainer.add(directionTable);

        
        // The right side stacks the direction header over the unit list, and the list takes the
        // remaining height.
        Table rightTable = new Table();
        rightTable.add(directionContainer).expandX().fill();
        rightTable.row();
        rightTable.add(memberTableContainer).expand().fill();
        
        // Add to content Table ( Center stuff )
        Table centerTable = new Table();
        // The left column keeps its own width and fills the height, while the right table takes
        // the rest of the space.
        centerTable.add(buttonContainer).fillY().expandY().left().top();
        centerTable.add(vDivider).expandY().fillY().left();
        centerTable.add(rightTable).expand().fill();

        this.content.add(centerTable).expand().fill();
    }

    /**
     * Rebuilds the whole unit list from the current selection fields. It adds one header row, then
     * one row per index pairing the i-th sorted hero with the i-th sorted opponent; a side with no
     * unit at that index gets an empty cell. Each RowStack builds its stacks immediately, so every
     * call reads the stats maps again.
     */
    private void layoutHeroRows() {
    	// Trace of the first build with the default top bar: checking the Dealt button runs
    	// damageTypeListener (count 1). Its filter column checks Total and runs categoryListener
    	// (count 2). createUI then calls this method directly (count 3). The stacks animate while
    	// the count is at most 3.
    	heroLayoutCount += 1;
        // clearChildren drops the previous rows, so repeated calls replace the list instead of
        // appending to it.
        this.memberTable.clearChildren();

        // Copies are sorted, so the stored heroLineup and defenderInfos arrays keep their order.
        List<Unit> attackingUnits = new ArrayList<Unit>();
        for (Unit unit: this.heroLineup) {
            attackingUnits.add(unit);
        }
        Collections.sort(attackingUnits, Comparators.DEFENSE_UNIT_LINEUP_TANKS_FIRST);

        List<UnitData> defendingUnits = new ArrayList<UnitData>();
        for (UnitData defender: this.defenderInfos) {
            defendingUnits.add(defender);
        }
        Collections.sort(defendingUnits, Comparators.DEFENSE_LINEUP_TANKS_FIRST);

        // The header row gets null units, so both of its cells take RowStack's empty placeholder
        // branch.
        RowStack rowStack = new RowStack(null, null, true);
        this.memberTable.add(rowStack).expand().fill().padBottom(UIHelper.dp(7));
        this.memberTable.row();
        // The bound is inclusive. For example, 3 heroes and 5 opponents give indices 0 to 5, and
        // index 5 has null on both sides.
        for (int i = 0; i <= Math.max(attackingUnits.size(), defendingUnits.size()); i++) {
            Unit unit = null;
            UnitData opponent = null;
            if (i < attackingUnits.size()) {
                unit = attackingUnits.get(i);
            }
            if (i < defendingUnits.size()) {
                opponent = defendingUnits.get(i);
            }
            rowStack = new RowStack(unit, opponent, false);
            this.memberTable.add(rowStack).expand().fill().padBottom(UIHelper.dp(7));
            this.memberTable.row();
        }
    }
    
    /**
     * Fills the left column for the current category: the healing filters for HEALING_DONE,
     * otherwise the primary-type filters plus the subtype filters when the team level unlocks
     * advanced tags. The primary table must be built before the subtype table, because the latter
     * adds its buttons to the powerButtons group the former creates.
     */
    private void layoutButtonTable() {
    	this.leftButtonTable.clearChildren();
    	if ( sortDamageType.equals(DamageType.HEALING_DONE))
    		this.leftButtonTable.add(leftHealingPrimaryButtonTable()).padTop(UIHelper.dp(5)).expand().top();
    	else {
    		this.leftButtonTable.add(leftPrimaryButtonTable()).padTop(UIHelper.dp(5)).expand().top();
    		this.leftButtonTable.row();
            // Subtype buttons appear only at or above the team level that Unlockables gives for
            // ADVANCED_TAGS; the unit stacks apply the same check before reading subtype values.
            if (RPG.app.getYourUser().getTeamLevel() >= Unlockables.getTeamLevelReq(Unlockable.ADVANCED_TAGS)) {
    		    this.leftButtonTable.add(leftSubTypeButtonTable());
            }
    	}
    }

    /**
     * Rebuilds the header over the unit list as a left label, a middle arrow and a right label
     * chosen by category. For example, DAMAGE_DEALT shows dealt on the left, a right arrow, and
     * taken on the right, matching what each column shows.
     */
    private void layoutDirectionTable() {
    	this.directionTable.clearChildren();
        Label direction;
        Label returnDirection;
        // Starts as an empty Image, so the middle cell still exists for categories that have no
        // arrow.
        Image directionIcon = new Image();
        switch (this.sortDamageType) {
            case HEALING_DONE:
                direction = Styles.createLabel(Strings.BATTLE_STATS_HEALING_DONE, Style.Fonts.Klepto_Shadow, 18, "soft_green");
                returnDirection = Styles.createLabel(Strings.BATTLE_STATS_HEALING_DONE, Style.Fonts.Klepto_Shadow, 18, "soft_red");
                break;
            case DAMAGE_DEALT:
                direction = Styles.createLabel(Strings.DAMAGE_DEALT, Style.Fonts.Klepto_Shadow, 18, "soft_green");
                returnDirection = Styles.createLabel(Strings.BATTLE_STATS_DAMAGE_TAKEN, Style.Fonts.Klepto_Shadow, 18, "soft_green");
                directionIcon = new Image(this.skin.getDrawable("common/common/single_arrow_right"));
                break;
            case DAMAGE_TAKEN:
                direction = Styles.createLabel(Strings.BATTLE_STATS_DAMAGE_TAKEN, Style.Fonts.Klepto_Shadow, 18, "soft_red");
                returnDirection = Styles.createLabel(Strings.DAMAGE_DEALT, Style.Fonts.Klepto_Shadow, 18, "soft_red");
                directionIcon = new Image(this.skin.getDrawable("common/common/single_arrow_left"));
                break;
            // KNOCKBACK falls through to this branch and gets blank labels and no arrow.
            default:
                direction = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 18, "soft_orange");
                returnDirection = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 18, "soft_orange");
                break;
        }
        this.directionTable.add(direction).left().expandX().padLeft(UIHelper.dp(40));
        this.directionTable.add(directionIcon).size(UIHelper.dp(25)).expandX();
        this.directionTable.add(returnDirection).right().expandX().padRight(UIHelper.dp(40));
    }

    /**
     * Finds the highest damage dealt by any single unit on either side. Both sides start at 1, so
     * the result is at least 1; heroes at 400 and 900 with an opponent at 650 give 900. Values are
     * gathered only when sortDamageType is DAMAGE_DEALT, which the constructor sets just before
     * calling this.
     */
    private void calculateMaxDamage() {
        float leftMax = 1;
        float rightMax = 1;
        if ( this.sortDamageType.equals(DamageType.DAMAGE_DEALT) ) {
            for (Unit unit: this.heroLineup) {
                float unitDamage = 0;
                // Scans every attacker entry and keeps the last one whose unit type matches this
                // hero, the same matching LeftUnitStack uses.
                for (ObjectFloatMap.Entry<UnitData> entry: this.attackerUnitDamage.entries()) {
                    if (entry.key.getType() == unit.getData().getType())
                        unitDamage = entry.value;
                }

                if (unitDamage > leftMax) {
                    leftMax = unitDamage;
                }
            }
            for (UnitData data : this.defenderInfos) {
                // Opponent values are read by key and default to 0 for units with no entry.
                float unitDamage = this.defenderUnitDamage.get(data, 0.0f);
                if (unitDamage > rightMax) {
                    rightMax = unitDamage;
                }
            }	
        }
        this.maxDamage = Math.max(leftMax, rightMax);
    }
    
    /**
     * Returns a raw sum for one primary type across all attackers, not a
     * percentage. The caller divides it by the total.
     */
    private float calculatePrimaryTotal(PowerType type) {
    	float total = 0;
    	// With DAMAGE_DEALT this sums what the attackers dealt of the type; in any other category
    	// it sums what the attackers received of it. Callers pass only PHYSICAL, MAGIC or TRUE,
    	// whose tags are non-null.
    	if ( this.sortDamageType.equals(DamageType.DAMAGE_DEALT)) {
    		for ( ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> entry : this.attackerPrimaryDamage.entries() ) {
    			total += entry.value.get(type.getTag(), 0.0f);
    		}
    	} else {
    		for ( ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> entry : this.attackerPrimaryDamageTaken.entries() ) {
    			total += entry.value.get(type.getTag(), 0.0f);
    		}
    	}
    	return total;
    }
    
    /**
     * Subtype counterpart of calculatePrimaryTotal. It sums the chosen subtype over the attackers'
     * dealt subtype damage for DAMAGE_DEALT, otherwise over their subtype damage taken; units
     * without that subtype add 0.
     */
    private float calculateSubtypeTotal(SubPowerType type) {
    	float total = 0;
    	if ( this.sortDamageType.equals(DamageType.DAMAGE_DEALT)) {
    		for ( ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> entry : this.attackerSubTypeDamage.entries() )
    			total += entry.value.get(type.getTag(), 0.0f);
    	} else {
    		for ( ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> entry : this.attackerSubDamageTaken.entries() )
    			total += entry.value.get(type.getTag(), 0.0f);
    	}
    	return total;
    }
    
    /**
     * Finds the largest healing plus life steal of any single unit on either side. For example, a
     * hero with 300 healing and 50 life steal against an opponent with 320 healing gives 350. Both
     * sides start at 0, so with no healing at all the result is 0.
     */
    private void calculateMaxHealing() {
    	float leftMax = 0;
    	float rightMax = 0;
    	
    	// Defenders first
    	for ( UnitData data : this.defenderInfos ) {
    		float onlyHealing = this.defenderHealing.get(data, 0.0f);
    		float lifeSteal = this.defenderLifeSteal.get(data, 0.0f);
    		if ( (onlyHealing + lifeSteal) > leftMax )
    			leftMax = onlyHealing + lifeSteal;
    	}
    	
    	// Then attackers
    	for ( Unit unit : this.heroLineup ) {
    		float onlyHealing = 0;
    		float lifeSteal = 0;
    		for ( ObjectFloatMap.Entry<UnitData> entry : this.attackerHealing.entries() ) {
    			// Keeps the last entry whose unit type matches, leaving 0 when none does.
    			onlyHealing = entry.key.getType() == unit.getData().getType() ? entry.value : onlyHealing;
    		}
    		for ( ObjectFloatMap.Entry<UnitData> entry : this.attackerLifeSteal.entries() ) {
    			lifeSteal = entry.key.getType() == unit.getData().getType() ? entry.value : lifeSteal;
    		}
        
    		if ( (onlyHealing + lifeSteal) > rightMax )
    			rightMax = onlyHealing + lifeSteal;
    	}
    	
    	this.maxHealing = Math.max(rightMax, leftMax);
    }
    
    /**
     * Largest knockback of any single unit on either side, with a floor of 0. Unlike the other
     * maxima, heroes are looked up directly by their UnitData key.
     */
    private void calculateMaxKnockback() {
    	float leftMax = 0;
    	float rightMax = 0;
    	
    	// Do left side first
    	for ( Unit unit : this.heroLineup ) {
    		float knock = this.attackerKnockback.get(unit.getData(), 0.0f);
    		leftMax = knock > leftMax ? knock : leftMax;
    	}

    	
    	// Do right side
    	for ( UnitData data : this.defenderInfos ) {
    		float knock = this.defenderKnockback.get(data, 0.0f);
    		rightMax = knock > rightMax ? knock : rightMax;
    	}

    	
    	this.maxKnockback = Math.max(rightMax, leftMax);
    }

    /**
     * Builds the category buttons and checks the default one. Each button already has
     * damageTypeListener attached, so the setChecked call here runs it and sets up the rows and
     * the filter column.
     */
    private Stack createTopButtonBar() {
        Table buttonTable = new Table();
        Stack buttonTableStack = new Stack();
        Button damageButton = createButton(Strings.DAMAGE_DEALT, null, DamageType.DAMAGE_DEALT, null, null);
        Button damageTakenButton = createButton(Strings.BATTLE_STATS_DAMAGE_TAKEN, null, DamageType.DAMAGE_TAKEN, null, null);
        Button healingButton = createButton(Strings.BATTLE_STATS_HEALING_DONE, null, DamageType.HEALING_DONE, null, null);
        Button knockBackButton = createButton(Strings.BATTLE_STATS_KNOCKBACK, null, DamageType.KNOCKBACK, null, null);
        
        // Knockback-only mode puts just the knockback button in the group and checks it. Otherwise
        // the other three categories are shown and Dealt is checked, while the knockback button is
        // created but not added.
        if ( this.onlyKnockback ) {
        	this.damageButtons = new ButtonGroup<>(knockBackButton);
        	buttonTable.add(knockBackButton).width( UIHelper.dp(120) ).pad( UIHelper.dp(5) );
        	knockBackButton.setChecked(true);
        } else {
        	this.damageButtons = new ButtonGroup<>(damageButton, damageTakenButton, healingButton);
    	
        	buttonTable.add(damageButton).width( UIHelper.dp(120) ).pad( UIHelper.dp(5) );
        	buttonTable.add(damageTakenButton).width( UIHelper.dp(120) ).pad( UIHelper.dp(5) );
        	buttonTable.add(healingButton).width( UIHelper.dp(120) ).pad( UIHelper.dp(5) );
        	damageButton.setChecked(true);
        }
        
        // With a minimum of one checked button, tapping the active button cannot leave the screen
        // without a category.
        this.damageButtons.setMinCheckCount(1);
        buttonTableStack.add(buttonTable);

        return buttonTableStack;
    }

    /**
     * Builds the primary-type filter column: a Total row at 100%, a heading, then one row for each
     * primary type that has an amount, with its share of the total, an icon and a button. It also
     * creates a new powerButtons group and checks Total, which runs categoryListener.
     */
    private Table leftPrimaryButtonTable() {
    	Table leftButtonTable = new Table();
    	Label primaryText = Styles.createLabel(Strings.BATTLE_STATS_PRIMARY_TYPES, Style.Fonts.Klepto_Shadow, 18, "soft_orange");
        Button total = createButton(Strings.BATTLE_STATS_TOTAL, PowerType.TOTAL, null, null, null);
        Button physical = createButton(Strings.BATTLE_STATS_PHYSICAL, PowerType.PHYSICAL, null, null, null);
        Button magical = createButton(Strings.BATTLE_STATS_MAGIC, PowerType.MAGIC, null, null, null);
        Button truehit = createButton(Strings.BATTLE_STATS_TRUE, PowerType.TRUE, null, null, null);

        // Denominator for the percentages: the attackers' overall dealt damage for DAMAGE_DEALT,
        // otherwise the sum of every DamageSourceType the attackers received.
        float totalDamage = 0;
    	if ( this.sortDamageType.equals(DamageType.DAMAGE_DEALT)) {
    		for ( ObjectFloatMap.Entry<UnitData> entry : this.attackerUnitDamage.entries() ) {
    			totalDamage += entry.value;
    		}	
    	} else {
    		for ( ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> entry : this.attackerPrimaryDamageTaken.entries() ) {
    			for ( DamageSourceType type : DamageSourceType.values() ) {
    				totalDamage += entry.value.get(type, 0.0f);
    			}
    		}
    	}
        
        // Replaces any previous group; the old buttons were already removed by clearChildren in
        // layoutButtonTable.
        this.powerButtons = new ButtonGroup<>(total, physical, magical, truehit);
        // Runs categoryListener through the change event, which sets the power type to TOTAL,
        // clears the subtype, and rebuilds the header and rows.
        total.setChecked(true);
        this.powerButtons.setMinCheckCount(1);

    	// Set percentages
    	Label totalLabel = Styles.createLabel("100%", Style.Fonts.Klepto_Shadow, 20, "white");
    	// Share of the total, rounded to a whole percent. For example, 300 physical out of 1200
    	// gives Math.round(25.0) = 25, shown with a percent sign.
    	Label physicalLabel = Styles.createLabel(UIHelper.formatNumber(Math.round((calculatePrimaryTotal(PowerType.PHYSICAL) / totalDamage) * 100)) + "%", Style.Fonts.Klepto_Shadow, 20, "white");
    	Label magicalLabel = Styles.createLabel(UIHelper.formatNumber(Math.round((calculatePrimaryTotal(PowerType.MAGIC) / totalDamage) * 100)) + "%", Style.Fonts.Klepto_Shadow, 20, "white");
    	Label trueLabel = Styles.createLabel(UIHelper.formatNumber(Math.round((calculatePrimaryTotal(PowerType.TRUE) / totalDamage) * 100)) + "%", Style.Fonts.Klepto_Shadow, 20, "white");

    	Stack totalIcon = getPowerIcon(PowerType.TOTAL, null, null);
    	Stack physicalIcon = getPowerIcon(PowerType.PHYSICAL, null, null);
    	Stack magicalIcon = getPowerIcon(PowerType.MAGIC, null, null);
    	Stack trueIcon = getPowerIcon(PowerType.TRUE, null, null);

    	leftButtonTable.add(totalLabel).expandX().left().padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
    	leftButtonTable.add(totalIcon).size(UIHelper.dp(20));
    	leftButtonTable.add(total).width( UIHelper.dp(100) ).right().padRight(UIHelper.dp(5));
    	leftButtonTable.row();
    	leftButtonTable.add(primaryText).colspan(3).expandX().right().padRight(UIHelper.dp(5));
    	leftButtonTable.row();
    	// A type's row is added only when its total is above 0; the buttons of skipped types stay
    	// in the group but are not shown.
    	if ( calculatePrimaryTotal(PowerType.PHYSICAL) > 0 ) {
    		leftButtonTable.add(physicalLabel).expandX().left().padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
    		leftButtonTable.add(physicalIcon).size(UIHelper.dp(20));
    		leftButtonTable.add(physical).width( UIHelper.dp(100) ).right().padRight(UIHelper.dp(5));
    		leftButtonTable.row();
    	}
    	if ( calculatePrimaryTotal(PowerType.MAGIC) > 0 ) {
    		leftButtonTable.add(magicalLabel).expandX().left().padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
    		leftButtonTable.add(magicalIcon).size(UIHelper.dp(20));
    		leftButtonTable.add(magical).width( UIHelper.dp(100) ).right().padRight(UIHelper.dp(5));
    		leftButtonTable.row();
    	}
    	if ( calculatePrimaryTotal(PowerType.TRUE) > 0 ) {
    		leftButtonTable.add(trueLabel).expandX().left().padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
    		leftButtonTable.add(trueIcon).size(UIHelper.dp(20));
    		leftButtonTable.add(truehit).width( UIHelper.dp(100) ).right().padRight(UIHelper.dp(5));
    		leftButtonTable.row();
    	}
    	
    	// Hides the Primary Types heading when no type has any amount, leaving only the Total row.
    	if ( calculatePrimaryTotal(PowerType.TRUE) <= 0 && calculatePrimaryTotal(PowerType.MAGIC) <= 0 && calculatePrimaryTotal(PowerType.PHYSICAL) <= 0 )
    		primaryText.setVisible(false);

    	return leftButtonTable;
    }

    /**
     * Builds the subtype filter column under the primary table: a heading in the third column,
     * then a row for each subtype whose rounded amount is above 0. Its buttons join the existing
     * powerButtons group, so leftPrimaryButtonTable must run first.
     */
    private Table leftSubTypeButtonTable() {
    	Table lButtonTable = new Table();
    	// Uses the same denominator as the primary table for DAMAGE_DEALT; for other categories it
    	// sums every DamageSubType the attackers received.
    	float totalDamage = 0;
    	if ( this.sortDamageType.equals(DamageType.DAMAGE_DEALT)) {
    		for ( ObjectFloatMap.Entry<UnitData> entry : this.attackerUnitDamage.entries() ) {
    			totalDamage += entry.value;
    		}
    	} else {
    		for ( ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> entry : this.attackerSubDamageTaken.entries() ) {
    			for ( DamageSubType type : DamageSubType.values() ) 
    				totalDamage += entry.value.get(type, 0.0f);
    		}
    	}
    	
        Label subText = Styles.createLabel(Strings.BATTLE_STATS_SUB_TYPES, Style.Fonts.Klepto_Shadow, 18, "soft_orange");

    	// Two empty cells push the heading into the third column, above the buttons.
    	lButtonTable.add();
    	lButtonTable.add();
    	lButtonTable.add(subText).expandX().padRight(UIHelper.dp(5));
    	lButtonTable.row();
    	
    	// Go through Subtypes
    	int numberEmpty = 0;
    	// NONE is skipped, leaving the ten real subtypes.
    	for ( SubPowerType type : SubPowerType.values() ) {
    		if ( !type.equals(SubPowerType.NONE) ) {
    			Button button = createButton("", null, null, type, null);
    			// Every button joins the group before the visibility check, so the group can hold
    			// buttons that never get a row.
    			this.powerButtons.add(button);
    			Label percentLabel = Styles.createLabel(UIHelper.formatNumber(Math.round((calculateSubtypeTotal(type) / totalDamage) * 100)) + "%", Style.Fonts.Klepto_Shadow, 20, "white");
    			Stack icon = getPowerIcon(null, type, null);
    			
    			// Rounding first means amounts below 0.5 count as empty; for example, 0.4 rounds
    			// to 0 and the row is skipped.
    			if ( Math.round(calculateSubtypeTotal(type)) > 0 ) {
    				lButtonTable.add(percentLabel).expandX().left().padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
    				lButtonTable.add(icon).size(UIHelper.dp(20));
    				lButtonTable.add(button).width( UIHelper.dp(100) ).right().padRight(UIHelper.dp(5));
    				lButtonTable.row();
    			} else
    				numberEmpty++;
    		}
    	}
    	
    	// values().length - 1 is 10, the number of subtypes excluding NONE, so the heading is
    	// hidden only when every subtype was empty.
    	if ( numberEmpty == SubPowerType.values().length - 1 ) {
    		subText.setVisible(false);
    	}
    	
    	return lButtonTable;
    }
    
    /**
     * Builds the filter column for HEALING_DONE: a Total row, the heading, then Healing and Life
     * Steal rows with icons but no percentage. It replaces powerButtons with a group of these
     * three and checks Total, which runs healingTypeListener and rebuilds the header and rows.
     */
    private Table leftHealingPrimaryButtonTable() {
    	Table leftButtonTable = new Table();
    	Label primaryText = Styles.createLabel(Strings.BATTLE_STATS_PRIMARY_TYPES, Style.Fonts.Klepto_Shadow, 18, "soft_orange");
        Button total = createButton(Strings.BATTLE_STATS_TOTAL, null, null, null, HealingType.TOTAL);
        
    	// Set percentages
    	Label totalLabel = Styles.createLabel("100%", Style.Fonts.Klepto_Shadow, 20, "white");

    	Stack totalIcon = getPowerIcon(PowerType.TOTAL, null, null);
    	
    	leftButtonTable.add(totalLabel).expandX().left().padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
    	leftButtonTable.add(totalIcon).size(UIHelper.dp(20));
    	leftButtonTable.add(total).width( UIHelper.dp(100) ).right().padRight(UIHelper.dp(5));
    	leftButtonTable.row();
    	leftButtonTable.add(primaryText).colspan(3).expandX().right().padRight(UIHelper.dp(5));
    	leftButtonTable.row();
    	
    	Button healing = createButton(Strings.BATTLE_STATS_HEALING, null, null, null, HealingType.HEALING);
    	Button lifeSteal = createButton(Strings.BATTLE_STATS_LIFE_STEAL, null, null, null, HealingType.LIFE_STEAL);
    	
    	// assign powerButtons
    	this.powerButtons = new ButtonGroup<>(total, healing, lifeSteal);
    	total.setChecked(true);
        this.powerButtons.setMinCheckCount(1);
    	
    	Stack healingIcon = getPowerIcon(null, null, HealingType.HEALING);
    	Stack lifeStealIcon = getPowerIcon(null, null, HealingType.LIFE_STEAL);
    	
    	// Empty first cell keeps the icon and button aligned with the Total row's columns, since
    	// the healing rows show no percentage.
    	leftButtonTable.add().expandX().left().padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
    	leftButtonTable.add(healingIcon).size(UIHelper.dp(20));
    	leftButtonTable.add(healing).width( UIHelper.dp(100) ).right().padRight(UIHelper.dp(5));
    	leftButtonTable.row();
    	leftButtonTable.add().expandX().left().padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
    	leftButtonTable.add(lifeStealIcon).size(UIHelper.dp(20));
    	leftButtonTable.add(lifeSteal).width( UIHelper.dp(100) ).right().padRight(UIHelper.dp(5));

    	
    	return leftButtonTable;
    }
    
    /**
     * Returns an icon wrapped in a Stack for the first non-null argument, checked in the order
     * primary type, subtype, healing type, using UIHelper.getHeroTagGeneric with the matching
     * HeroTag. PowerType.NONE, an unlisted subtype, or all-null arguments leave an empty Image.
     */
    private Stack getPowerIcon(PowerType type, SubPowerType subType, HealingType healingType) {
    	Stack stack = new Stack();
    	Actor icon = new Image();
    	
    	if ( type != null ) {
	    	switch ( type ) {
		    	case TOTAL:
		    		icon = UIHelper.getHeroTagGeneric(skin, HeroTag.TOTAL, false);
		    		break;
		    	case PHYSICAL:
		    		icon = UIHelper.getHeroTagGeneric(skin, HeroTag.PHYSICAL, false);
		    		break;
		    	case MAGIC:
		    		icon = UIHelper.getHeroTagGeneric(skin, HeroTag.MAGIC, false);
		    		break;
		    	case TRUE:
		    		icon = UIHelper.getHeroTagGeneric(skin, HeroTag.TRUE, false);
		    		break;
		    	case NONE:
		    		break;
	    	}
    	} else if ( subType != null ) {
    		switch (subType) {
	    		case BASHING:
	    			icon = UIHelper.getHeroTagGeneric(skin, HeroTag.BASHING, false);
	    			break;	
	    		case PIERCING:
	    			icon = UIHelper.getHeroTagGeneric(skin, HeroTag.PIERCING, false);
	    			break;
	    		case SLASHING:
	    			icon = UIHelper.getHeroTagGeneric(skin, HeroTag.SLASHING, false);
	    			break;
	    		case ENERGY:
	    			icon = UIHelper.getHeroTagGeneric(skin, HeroTag.ENERGY, false);
	    			break;
	    		case WATER:
	    			icon = UIHelper.getHeroTagGeneric(skin, HeroTag.WATER, false);
	    			break;
	    		case NECROTIC:
	    			icon = UIHelper.getHeroTagGeneric(skin, HeroTag.NECROTIC, false);
	    			break;
	    		case TOXIC:
	    			icon = UIHelper.getHeroTagGeneric(skin, HeroTag.TOXIC, false);
	    			break;
	    		case ELECTRICAL:
	    			// The ELECTRICAL subtype uses HeroTag.ELECTRIC.
	    			icon = UIHelper.getHeroTagGeneric(skin, HeroTag.ELECTRIC, false);
	    			break;
	    		case FIRE:
	    			icon = UIHelper.getHeroTagGeneric(skin, HeroTag.FIRE, false);
	    			break;
	    		case HOLY:
	    			icon = UIHelper.getHeroTagGeneric(skin, HeroTag.HOLY, false);
	    			break;
	    		default:
	    			break;
    		}
    	} else if ( healingType != null ) {
    		switch (healingType) {
    			case TOTAL:
    				icon = UIHelper.getHeroTagGeneric(skin, HeroTag.TOTAL, false);
    				break;
    			case LIFE_STEAL:
    				icon = UIHelper.getHeroTagGeneric(skin, HeroTag.LIFE_STEAL, false);
    				break;
    			case HEALING:
    				icon = UIHelper.getHeroTagGeneric(skin, HeroTag.HEALING, false);
    				break;
    		}
    	}
    	

    	// The size is set on every path, including the empty Image fallback, so each icon cell
    	// gets the same dimensions.
    	icon.setSize(UIHelper.dp(20), UIHelper.dp(20));		

    	
    	stack.add(icon);
    	
    	return stack;
    }
    
    
    /**
     * Creates a text button for the first non-null selector, checked in the order PowerType,
     * DamageType, SubPowerType, HealingType. It stores that value as the user object the listeners
     * read back and attaches the matching listener. Total buttons are green, subtype buttons
     * orange and the rest blue; with all selectors null it returns null.
     */
    private Button createButton(CharSequence text, PowerType type, DamageType dType, SubPowerType subType, HealingType healingType) {
    	Button button = null;
    	if ( type != null ) {
	        if (type.equals(PowerType.TOTAL)) {
	        	button = Styles.createTextButton(skin, text, Style.Fonts.Klepto_Shadow, 14, ButtonColor.GREEN);
	        } else {
	        	button = Styles.createTextButton(skin, text, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
	        }
	        // Copies the pressed look into the checked state, so the selected filter looks held
	        // down.
	        button.getStyle().checked = button.getStyle().down;
	        button.setUserObject(type);
	        button.addListener(this.categoryListener);
    	} else if ( dType != null ) {
    		button = Styles.createTextButton(skin, text, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
    		button.getStyle().checked = button.getStyle().down;
    		button.setUserObject(dType);
    		button.addListener(this.damageTypeListener);
    	} else if ( subType != null ) {
    		// Subtype buttons ignore the text argument and take their label from getSubtypeString,
    		// which is why callers pass an empty string.
    		button = Styles.createTextButton(skin, getSubtypeString(subType.getTag()), Style.Fonts.Klepto_Shadow, 14, ButtonColor.ORANGE);
    		button.getStyle().checked = button.getStyle().down;
    		button.setUserObject(subType);
    		button.addListener(this.subTypeListener);
    	} else if ( healingType != null ) {
    		if ( healingType.equals(HealingType.TOTAL) ) {
    			button = Styles.createTextButton(skin, text, Style.Fonts.Klepto_Shadow, 14, ButtonColor.GREEN);
    		} else {
    			button = Styles.createTextButton(skin, text, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
    		}
    		button.getStyle().checked = button.getStyle().down;
    		button.setUserObject(healingType);
    		button.addListener(this.healingTypeListener);
    	}
        return button;
    }

    /**
     * Maps a subtype to its label text from Strings; NONE and any other unlisted value give an
     * empty string.
     */
    private String getSubtypeString( DamageSource.DamageSubType type ) {
    	String damageSubString = "";
    	switch ( type ) {
		    case BASHING:
			    damageSubString = Strings.BATTLE_STATS_BASHING.toString();
			    break;	
		    case PIERCING:
			    damageSubString = Strings.BATTLE_STATS_PIERCING.toString();
			    break;
		    case SLASHING:
			    damageSubString = Strings.BATTLE_STATS_SLASHING.toString();
			    break;
		    case ENERGY:
			    damageSubString = Strings.BATTLE_STATS_ENERGY.toString();
			    break;
		    case WATER:
			    damageSubString = Strings.BATTLE_STATS_WATER.toString();
			    break;
		    case NECROTIC:
			    damageSubString = Strings.BATTLE_STATS_NECROTIC.toString();
			    break;
		    case TOXIC:
			    damageSubString = Strings.BATTLE_STATS_TOXIC.toString();
			    break;
		    case ELECTRICAL:
			    damageSubString = Strings.BATTLE_STATS_ELECTRICAL.toString();
			    break;
		    case FIRE:
			    damageSubString = Strings.BATTLE_STATS_FIRE.toString();
			    break;
		    case HOLY:
			    damageSubString = Strings.BATTLE_STATS_HOLY.toString();
			    break;
		    default:
		    	break;
    	}
    	return damageSubString;
    }	
    
    /**
     * One hero cell: a panel with the chosen value and a progress bar, overlaid with the hero's
     * portrait table. The constructor reads the outer selection fields once to pick the number,
     * the gray total and the bar fills, and nothing updates it afterwards; layoutHeroRows builds
     * new stacks instead. It also provides the hero info popup.
     */
    class LeftUnitStack extends Stack implements InfoWidgetProvider{
        private Unit leftUnit;

        public LeftUnitStack(Unit leftUnit, boolean isHeader) {
            this.leftUnit = leftUnit;
            // Made touchable so the stack receives the input that opens its info widget.
            this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

            // Header mode shows only a centered label with no values or bars.
            if (isHeader) {
                Table containerTable = new Table();
                Label headerLabel = Styles.createLabel(Strings.YOU, Style.Fonts.Klepto_Shadow, 18, "soft_orange");
                containerTable.add(headerLabel).expandX().center();
                
                this.add(containerTable);
            } else {
                UnitView leftUnitView = new UnitView(BattleStatsScreen.this.skin, UnitViewStyle.SHOW_LEVEL);
                leftUnitView.setUnitData(leftUnit.getData(), null);

                Image redPanel = new Image(BattleStatsScreen.this.skin.getDrawable("base/textures/list_panel_smalll"));
                
                Stack unitLabelStack = new Stack();
                unitLabelStack.add(redPanel);

                Table containerTable = new Table();
                Label damageLabel = Styles.createLabel("0", Style.Fonts.Klepto_Shadow, 16, "soft_green");
                Label subDamage = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 16, "gray");
                float damage = 0;
                float powerDamage = 0;
                float subTypeDamage = 0;
                float healing = 0;
                float lifeSteal = 0;
                // Left-column scale for DAMAGE_TAKEN: the largest total damage taken by any hero,
                // computed in the loop below.
                float localMaxValue = 0;
                float knockbackConvert = 0;
                float healingBar = 0;
                
                // For damage dealt, damage holds this hero's total, found by matching unit types
                // over all entries.
                if (BattleStatsScreen.this.sortDamageType.equals(DamageType.DAMAGE_DEALT)) {
                    for (ObjectFloatMap.Entry<UnitData> entry: BattleStatsScreen.this.attackerUnitDamage.entries()) {
                        damage = entry.key.getType() == leftUnit.getData().getType() ? entry.value : damage;
                    }
                    
                    // A primary filter (neither TOTAL nor NONE) reads that type's dealt amount;
                    // the final else covers TRUE.
                    if ( !BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL) && !BattleStatsScreen.this.sortPowerType.equals(PowerType.NONE)) {
                    	// determine power type damage
                    	for ( ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> entry : BattleStatsScreen.this.attackerPrimaryDamage.entries() )
                    		if ( entry.key.getType() == leftUnit.getData().getType()) { 
                    			if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.MAGIC) ) {
                    				powerDamage = entry.value.get(DamageSourceType.MAGIC, 0.0f);
                    			} else if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.PHYSICAL) ) {
                    				powerDamage = entry.value.get(DamageSourceType.PHYSICAL, 0.0f);
                    			} else {
                    				powerDamage = entry.value.get(DamageSourceType.TRUE, 0.0f);
                    			}
                    		}
                    }
                    
                    // Subtype amounts are read only when the team level unlocks advanced tags, the
                    // same check that shows the subtype buttons.
                    if ( RPG.app.getYourUser().getTeamLevel() >= Unlockables.getTeamLevelReq(Unlockable.ADVANCED_TAGS) ) {
                        if ( !BattleStatsScreen.this.sortSubtype.equals(SubPowerType.NONE) ) {
                    	    // determine subtype damage
                    	    for ( ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> entry : BattleStatsScreen.this.attackerSubTypeDamage.entries() ) 
                    		    if (entry.key.getType() == leftUnit.getData().getType()) {
                    			subTypeDamage = entry.value.get(BattleStatsScreen.this.sortSubtype.getTag(), 0.0f);
                    	        }
                        }
                    }
                    
                    // The gray label holds the hero's total and is shown beside the filtered
                    // number only when a filter is active.
                    subDamage.setText(UIHelper.formatNumber((int) damage));
                    
                    // Total mode centers a single label; with a filter, the filtered number goes
                    // left and the gray total right.
                    if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL) ) {
                    	containerTable.add(damageLabel).expandX().center();
                    	containerTable.row();
                    } else {
                    	containerTable.add(damageLabel).expandX().fillX().left().padLeft( UIHelper.dp(40) );
                    	containerTable.add(subDamage).expandX().right().padRight( UIHelper.dp(10) );
                    }
                } else if ( BattleStatsScreen.this.sortDamageType.equals( DamageType.DAMAGE_TAKEN )) {
                	// Do damage taken here
                	for ( ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> entry : BattleStatsScreen.this.attackerPrimaryDamageTaken.entries() ) {
                		// Summed for every entry, not only this hero's, to find the most damage
                		// any hero received; that maximum becomes this column's bar scale.
                		float somethingWrong = entry.value.get(DamageSourceType.MAGIC, 0.0f) + entry.value.get(DamageSourceType.PHYSICAL, 0.0f) + entry.value.get(DamageSourceType.TRUE, 0.0f);
                		if ( entry.key.getType() == leftUnit.getData().getType() ) {
                			// get power damage
                			if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.MAGIC)) {
                				powerDamage = entry.value.get(DamageSourceType.MAGIC, 0.0f);
                			} else if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.PHYSICAL)) {
                				powerDamage = entry.value.get(DamageSourceType.PHYSICAL, 0.0f);
                			} else if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TRUE)){
                				powerDamage = entry.value.get(DamageSourceType.TRUE, 0.0f);
                			}
                			// The hero's total taken is the sum of its three primary types; for
                			// example, 200 magic, 500 physical and 0 true give 700.
                			float totalDamageTaken = entry.value.get(DamageSourceType.MAGIC, 0.0f);
                			totalDamageTaken += entry.value.get(DamageSourceType.PHYSICAL, 0.0f);
                			totalDamageTaken += entry.value.get(DamageSourceType.TRUE, 0.0f);
                			damage = totalDamageTaken;
                		}
                		
                		localMaxValue = somethingWrong > localMaxValue ? somethingWrong : localMaxValue;
                	}
                	
                	if ( RPG.app.getYourUser().getTeamLevel() >= Unlockables.getTeamLevelReq(Unlockable.ADVANCED_TAGS) ) {
                        if ( !BattleStatsScreen.this.sortSubtype.equals(SubPowerType.NONE) ) {
                            for ( ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> entry : BattleStatsScreen.this.attackerSubDamageTaken.entries() )
                    	        if (entry.key.getType() == leftUnit.getData().getType())
                    		        subTypeDamage = entry.value.get(BattleStatsScreen.this.sortSubtype.getTag(), 0.0f);
                        }
                	}
                	
                	// change subvalue's label
                	subDamage.setText(UIHelper.formatNumber((int) damage));
                	if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL) ) {
                    	containerTable.add(damageLabel).expandX().center();
                    	containerTable.row();
                    } else {
                    	containerTable.add(damageLabel).expandX().fillX().left().padLeft( UIHelper.dp(40) );
                    	containerTable.add(subDamage).expandX().right().padRight( UIHelper.dp(10) );
                    }
                    	
                } else if ( BattleStatsScreen.this.sortDamageType.equals( DamageType.HEALING_DONE )) {
                	// Healing and life steal are found by matching unit types, and their sum is
                	// the Total healing figure.
                	for ( ObjectFloatMap.Entry<UnitData> entry : BattleStatsScreen.this.attackerHealing.entries() )
                		healing = entry.key.getType() == leftUnit.getData().getType() ? entry.value : healing;
                	for ( ObjectFloatMap.Entry<UnitData> entry : BattleStatsScreen.this.attackerLifeSteal.entries() )
                		lifeSteal = entry.key.getType() == leftUnit.getData().getType() ? entry.value : lifeSteal;
                	healingBar = healing + lifeSteal;
                	
                	containerTable.add(damageLabel).expandX().right().padRight(UIHelper.dp(10));
                    containerTable.row();
                } else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.KNOCKBACK)) {
                	// Knockback value found by matching unit types; it stays 0 when the hero has
                	// none.
                	for ( ObjectFloatMap.Entry<UnitData> entry : BattleStatsScreen.this.attackerKnockback.entries() )
                		knockbackConvert = entry.key.getType() == leftUnit.getData().getType() ? entry.value : knockbackConvert;
                	
                	containerTable.add(damageLabel).expandX().right().padRight(UIHelper.dp(10));
                    containerTable.row();
                }
                

                Table leftUnitTable = new Table();
                // Portrait sits on the left with a negative left pad.
                leftUnitTable.add(leftUnitView).size(UIHelper.dp(45)).left().padLeft( UIHelper.dp(-4) );
                
                if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.DAMAGE_DEALT)) {
                	if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL)) {
                		// Only the unfiltered dealt view animates, and only during the first
                		// builds counted by heroLayoutCount; later rebuilds set the final text.
                		if ( heroLayoutCount <= 3 ) {
                			// The label counts up to the truncated damage over a duration equal to
                			// the hero's share of maxDamage. For example, 450 of 900 takes 0.5 and
                			// the top dealer takes 1.0. The tween runs on the app's TweenManager.
                			Tween t = Tween.to(damageLabel, DFLabelAccessor.INT_VALUE, damage/BattleStatsScreen.this.maxDamage).target((float)(int)damage);
                			RPG.app.getTweenManager().add(t);
                		} else {
                    		String labelDamage = UIHelper.formatNumber((int) damage);
                    		damageLabel.setText( labelDamage );
                		}
                	} else {
                		// Filtered views show the subtype amount when a subtype is chosen,
                		// otherwise the primary-type amount.
                		if ( !BattleStatsScreen.this.sortSubtype.equals(SubPowerType.NONE))
                			damageLabel.setText( UIHelper.formatNumber((int) subTypeDamage) );
                		else
                			damageLabel.setText( UIHelper.formatNumber((int) powerDamage) );
                	}
                } else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.DAMAGE_TAKEN))
                	if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL)) {
                		damageLabel.setText( UIHelper.formatNumber((int) damage) );
                	} else {
                		if ( !BattleStatsScreen.this.sortSubtype.equals(SubPowerType.NONE))
                			damageLabel.setText( UIHelper.formatNumber((int) subTypeDamage) );
                		else
                			damageLabel.setText( UIHelper.formatNumber((int) powerDamage) );
                	}
                else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.HEALING_DONE)) {
                	// Healing text follows the healing filter: the sum for Total, otherwise
                	// healing alone or life steal alone.
                	if ( BattleStatsScreen.this.sortHealingType.equals(HealingType.TOTAL))
                		damageLabel.setText( UIHelper.formatNumber((int) healingBar) );
                	else if ( BattleStatsScreen.this.sortHealingType.equals(HealingType.HEALING))
                		damageLabel.setText( UIHelper.formatNumber((int) healing) );
                	else
                		damageLabel.setText( UIHelper.formatNumber((int) lifeSteal) );
                } else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.KNOCKBACK)) {
                	damageLabel.setText(UIHelper.formatNumber((int) knockbackConvert));
                }
                
                leftUnitTable.add( containerTable ).right().expand().padRight( UIHelper.dp(5) ).padBottom( UIHelper.dp(1) );
                
                // Foreground bar shows the selected value; its background is hidden, so the gray
                // bar beneath shows through.
                UniversalProgressBar universalProgressBar = new UniversalProgressBar(BattleStatsScreen.this.skin, "progress_battle_green");
                universalProgressBar.setBackGroundInvisible();
                
                // Gray back bar shows the unfiltered total behind a filtered value and stays at 0
                // where no filter applies.
                UniversalProgressBar healingBackBar = new UniversalProgressBar(BattleStatsScreen.this.skin, "gray_blue");
                healingBackBar.setPercent(0);
                // The gray bar is added first, so the Stack draws it under the colored bar.
                Stack barStack = new Stack();
                barStack.add(healingBackBar);
                barStack.add(universalProgressBar);
                
                Table barTable = new Table();
                barTable.bottom().left();
                barTable.add(barStack).expandX().fillX().height( UIHelper.dp(8) ).padBottom( UIHelper.dp(3) ).padRight( UIHelper.dp(3) ).padLeft( UIHelper.dp(38) );          
                
                // Starts empty; the branch below sets the final fill or animates from this point.
                universalProgressBar.setPercent(0f);
                if( BattleStatsScreen.this.sortDamageType.equals(DamageType.DAMAGE_DEALT) ) {
                	if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL) ) {
                		if ( heroLayoutCount <= 3 ) {
                			// Animation time and target are both the hero's fraction of maxDamage;
                			// for example, 450 of 900 fills to 0.5 over 0.5.
                			universalProgressBar.setMaxAnimationTime(damage/BattleStatsScreen.this.maxDamage);
                			universalProgressBar.animatePercent(damage/BattleStatsScreen.this.maxDamage);
                		} else 
                			universalProgressBar.setPercent(damage/BattleStatsScreen.this.maxDamage);
                	} else {
                		if ( !BattleStatsScreen.this.sortSubtype.equals(SubPowerType.NONE))
                			universalProgressBar.setPercent(subTypeDamage/BattleStatsScreen.this.maxDamage);
                		else 
                			universalProgressBar.setPercent(powerDamage/BattleStatsScreen.this.maxDamage);
                		
                		// Gray bar shows the hero's full dealt damage, so the colored part reads
                		// as the filtered share of it.
                		healingBackBar.setPercent(damage/BattleStatsScreen.this.maxDamage);
                	}
                } else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.DAMAGE_TAKEN)) {
                	if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL) ) {
                		// Damage taken is scaled to the most-hit hero, so that hero's bar is full.
                		universalProgressBar.setPercent(damage/localMaxValue);
                	} else {
                		if ( !BattleStatsScreen.this.sortSubtype.equals(SubPowerType.NONE)) {
                			universalProgressBar.setPercent(subTypeDamage/localMaxValue);
                		} else 
                			universalProgressBar.setPercent(powerDamage/localMaxValue);
                		
                		healingBackBar.setPercent(damage/localMaxValue);
                	}
                } else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.HEALING_DONE)) {
                	if ( BattleStatsScreen.this.sortHealingType.equals(HealingType.TOTAL)) {
                		// Healing bars use the shared maxHealing, so the top healer on either side
                		// gets a full bar. For Healing or Life Steal the gray bar shows the
                		// combined amount.
                		universalProgressBar.setPercent(healingBar/BattleStatsScreen.this.maxHealing);
                	} else if ( BattleStatsScreen.this.sortHealingType.equals(HealingType.LIFE_STEAL)) {
                		universalProgressBar.setPercent(lifeSteal/BattleStatsScreen.this.maxHealing);
                		healingBackBar.setPercent(healingBar/BattleStatsScreen.this.maxHealing);
                	} else {
                		universalProgressBar.setPercent(healing/BattleStatsScreen.this.maxHealing);
                		healingBackBar.setPercent(healingBar/BattleStatsScreen.this.maxHealing);
                	}
                } else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.KNOCKBACK)) {
                	// Both bars get the same fraction of maxKnockback, so the gray bar is fully
                	// covered.
                	universalProgressBar.setPercent(knockbackConvert/BattleStatsScreen.this.maxKnockback);
                	healingBackBar.setPercent(knockbackConvert/BattleStatsScreen.this.maxKnockback);
                }

                // Panel, text and bar are layered in one stack, and the portrait table is stacked
                // over them.
                unitLabelStack.add(containerTable);
                unitLabelStack.add(barTable);
                
                this.add(unitLabelStack);
                this.add(leftUnitTable);
            }
        }
        
		/**
		 * Creates the hero detail popup for this stack, or returns null when the screen has no
		 * skin. The side flag is true when the stack's reference point lies above UIHelper.ph(40)
		 * in stage coordinates, and the runnable asks the current screen to show this stack's info
		 * widget again.
		 */
		@Override
		public InfoWidget getInfoWidget() {
			if (BattleStatsScreen.this.skin == null) {
                return null;
            }
            
            // Reference point is the horizontal middle at 20% of the stack's height, the same
            // point getInfoPosition uses.
            boolean rightSide = this.localToStageCoordinates(new Vector2(this.getWidth() / 2.0f, this.getHeight() * 0.2f)).y > UIHelper.ph(40);
            Runnable runnable = new Runnable() {
            	@Override
                public void run() {
                    RPG.app.getScreenManager().getScreen().showInfoWidget(LeftUnitStack.this, LeftUnitStack.this);
                }
            };
            return new HeroInfoWidget(BattleStatsScreen.this.skin, this.leftUnit.getData(), rightSide, runnable);
		}

		@Override
		public boolean isSticky() {
			return true;
		}

		@Override
		public Vector2 getInfoPosition() {
			// Anchors the popup at the middle, 20% up the stack, in stage coordinates. When that
			// point is not above UIHelper.ph(40), it moves up by 55% of the stack's height; for
			// example, a stack 60 high shifts by 33.
			Vector2 point = this.localToStageCoordinates(new Vector2(this.getWidth() / 2.0f, this.getHeight() * 0.2f));
            boolean onUpperHalf = point.y > UIHelper.ph( 40 );
            if ( !onUpperHalf ) {
                point.y += getHeight() * 0.55f;
            }
            return point;
		}
    }

    /**
     * Opponent cell that mirrors LeftUnitStack, with the portrait on the right and bars filling
     * from the right. Entries are matched by UnitData equality instead of unit type. The column
     * swaps meaning: under DAMAGE_DEALT it shows damage the opponents received, and under
     * DAMAGE_TAKEN damage they dealt.
     */
    class RightUnitStack extends Stack implements InfoWidgetProvider{
        private UnitData rightUnit;

        public RightUnitStack(UnitData rightUnit, boolean isHeader) {
            this.rightUnit = rightUnit;
            this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

            if (isHeader) {
                Table containerTable = new Table();
                Label headerLabel = Styles.createLabel(Strings.OPPONENT, Style.Fonts.Klepto_Shadow, 18, "soft_orange");
                containerTable.add(headerLabel).expandX().center();

                this.add(containerTable);
            } else {
                UnitView rightUnitView = new UnitView(BattleStatsScreen.this.skin, UnitViewStyle.SHOW_LEVEL);
                rightUnitView.setUnitData(rightUnit, null);
                Image redPanel = new Image(BattleStatsScreen.this.skin.getDrawable("base/textures/list_panel_smalll"));
                Stack unitLabelStack = new Stack();
                unitLabelStack.add(redPanel);

                Table containerTable = new Table();
                Label damageLabel = Styles.createLabel("0", Style.Fonts.Klepto_Shadow, 16, "soft_red");
                Label subTypeDmg = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 16, "gray");
                float powerDamage = 0;
                float subTypeDamage = 0;
                float healingDamage = 0;
                float lifeSteal = 0;
                float healingBar = 0;
                float containerDmg = 0;
                float localMaxValue = 0;
                float knockbackConvert = 0;
                
                Table imageTable = new Table();
                imageTable.add(rightUnitView).size(UIHelper.dp(45)).expandX().right().padRight( UIHelper.dp(-4) );
                // Under DAMAGE_TAKEN the heroes show damage received, so the opponents show the
                // damage they dealt, scaled by maxDamage.
                if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.DAMAGE_TAKEN) ) {
                	containerDmg = BattleStatsScreen.this.defenderUnitDamage.get(rightUnit, 0.0f);
                	localMaxValue = BattleStatsScreen.this.maxDamage;
                	if ( !BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL) && !BattleStatsScreen.this.sortPowerType.equals(PowerType.NONE)) {
                        // Keeps the value from the entry equal to this opponent, read with the tag
                        // of the selected primary type.
                        for (ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> entry :BattleStatsScreen.this.defenderPrimaryDamage.entries()) 
                            powerDamage = entry.key.equals(rightUnit) ? entry.value.get(BattleStatsScreen.this.sortPowerType.getTag(), 0.0f) : powerDamage;
                	} 
                
                	if ( RPG.app.getYourUser().getTeamLevel() >= Unlockables.getTeamLevelReq(Unlockable.ADVANCED_TAGS) ) {
                		if ( !BattleStatsScreen.this.sortSubtype.equals(SubPowerType.NONE)) {
                            for (ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> entry : BattleStatsScreen.this.defenderSubTypeDamage.entries())
                                subTypeDamage = entry.key.equals(rightUnit) ? entry.value.get(BattleStatsScreen.this.sortSubtype.getTag(), 0.0f) : subTypeDamage;
                		}
                	}
                    
                    // Gray label carries the full total to show beside a filtered value; the two
                    // labels are in the reverse order of the hero column.
                    subTypeDmg.setText(UIHelper.formatNumber((int) containerDmg));
                    
                    if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL) ) {
                    	containerTable.add(damageLabel).expandX().center();
                    	containerTable.row();
                    } else {
                    	containerTable.add(subTypeDmg).expandX().left().padLeft(UIHelper.dp(10));
                    	containerTable.add(damageLabel).expandX().fillX().right().padLeft(UIHelper.dp(10));
                    }
                } else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.DAMAGE_DEALT)) {
                	// Determine damagetaken here
                	for ( ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> entry : BattleStatsScreen.this.defenderPrimaryDamageTaken.entries() ) {
                		// Summed for every opponent to find the most damage any of them received,
                		// which becomes the scale for this column's bars.
                		float somethingWrong = entry.value.get(DamageSourceType.MAGIC, 0.0f) + entry.value.get(DamageSourceType.PHYSICAL, 0.0f) + entry.value.get(DamageSourceType.TRUE, 0.0f);
                		if ( entry.key.equals(rightUnit) ) {
                			// get power damage
                			if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.MAGIC)) {
                				powerDamage = entry.value.get(DamageSourceType.MAGIC, 0.0f);
                			} else if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.PHYSICAL)) {
                				powerDamage = entry.value.get(DamageSourceType.PHYSICAL, 0.0f);
                			} else if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TRUE)) {
                				powerDamage = entry.value.get(DamageSourceType.TRUE, 0.0f);
                			}
                			float totalDamageTaken = entry.value.get(DamageSourceType.MAGIC, 0.0f);
                			totalDamageTaken += entry.value.get(DamageSourceType.PHYSICAL, 0.0f);
                			totalDamageTaken += entry.value.get(DamageSourceType.TRUE, 0.0f);
                			containerDmg = totalDamageTaken;
                		}
                		
                		localMaxValue = somethingWrong > localMaxValue ? somethingWrong : localMaxValue;
                	}
                	
                	if ( RPG.app.getYourUser().getTeamLevel() >= Unlockables.getTeamLevelReq(Unlockable.ADVANCED_TAGS) ) {
                        if ( !BattleStatsScreen.this.sortSubtype.equals(SubPowerType.NONE) ) {
                        	// determine subtype damage
                            for ( ObjectMap.Entry<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> entry : BattleStatsScreen.this.defenderSubDamageTaken.entries() ) {
                            	if ( entry.key.equals(rightUnit))
                            		subTypeDamage = entry.value.get(BattleStatsScreen.this.sortSubtype.getTag(), 0.0f);
                            }
                		}
                   }
                    
                    subTypeDmg.setText(UIHelper.formatNumber((int) containerDmg));
                    
                    if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL) ) {
                    	containerTable.add(damageLabel).expandX().center();
                    	containerTable.row();
                    } else {
                    	containerTable.add(subTypeDmg).expandX().left().padLeft(UIHelper.dp(10));
                    	containerTable.add(damageLabel).expandX().fillX().right().padLeft(UIHelper.dp(10));
                    }

                } else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.HEALING_DONE)) {
                	for ( ObjectFloatMap.Entry<UnitData> entry : BattleStatsScreen.this.defenderHealing.entries() )
                		healingDamage = entry.key.equals(rightUnit) ? entry.value : healingDamage;
                	for( ObjectFloatMap.Entry<UnitData> entry : BattleStatsScreen.this.defenderLifeSteal.entries() )
                		lifeSteal = entry.key.equals(rightUnit) ? entry.value : lifeSteal;
                	healingBar = lifeSteal + healingDamage;
                	// Healing and knockback text sits on the left, toward the middle of the row.
                	containerTable.add(damageLabel).expandX().left().padLeft(UIHelper.dp(10));
                	containerTable.row();
                } else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.KNOCKBACK)) {
                	for ( ObjectFloatMap.Entry<UnitData> entry : BattleStatsScreen.this.defenderKnockback.entries() )
                		knockbackConvert = entry.key.equals(rightUnit) ? entry.value : knockbackConvert;
                	containerTable.add(damageLabel).expandX().left().padLeft(UIHelper.dp(10));
                	containerTable.row();
                }

                if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.DAMAGE_DEALT)) {
                	if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL)) {
                		if ( heroLayoutCount <= 3 ) {
                			Tween t = Tween.to(damageLabel, DFLabelAccessor.INT_VALUE, containerDmg/BattleStatsScreen.this.maxDamage).target((float)(int)containerDmg);
                			RPG.app.getTweenManager().add(t);
                		} else {
                    		String labelDamage = UIHelper.formatNumber((int) containerDmg);
                    		damageLabel.setText(labelDamage);
                		}
                	} else {
                		if ( !BattleStatsScreen.this.sortSubtype.equals(SubPowerType.NONE))
                			damageLabel.setText(UIHelper.formatNumber((int) subTypeDamage));
                		else
                			damageLabel.setText((UIHelper.formatNumber((int) powerDamage)));
                	}
                } else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.DAMAGE_TAKEN))
                	if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL))
                		damageLabel.setText(UIHelper.formatNumber((int) containerDmg));
                	else
                		if ( !BattleStatsScreen.this.sortSubtype.equals(SubPowerType.NONE)) 
                			damageLabel.setText( UIHelper.formatNumber((int) subTypeDamage) );
                		else
                			damageLabel.setText( UIHelper.formatNumber((int) powerDamage) );
                else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.HEALING_DONE)) {
                	// Opponent healing text follows the same healing filter as the hero column.
                	if ( BattleStatsScreen.this.sortHealingType.equals(HealingType.TOTAL))
                		damageLabel.setText(UIHelper.formatNumber((int) healingBar));
                	else if ( BattleStatsScreen.this.sortHealingType.equals(HealingType.HEALING)) 
                		damageLabel.setText(UIHelper.formatNumber((int) healingDamage));
                	else
                		damageLabel.setText(UIHelper.formatNumber((int) lifeSteal));
                } else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.KNOCKBACK)) {
                	damageLabel.setText(UIHelper.formatNumber((int) knockbackConvert));
                }

                // Red foreground and gray back bar both fill from the right edge toward the
                // middle.
                UniversalProgressBar universalProgressBar = new UniversalProgressBar(BattleStatsScreen.this.skin, "red");
                universalProgressBar.setFillFromRight(true);
                universalProgressBar.setBackGroundInvisible();

                UniversalProgressBar greyProgressBar = new UniversalProgressBar(BattleStatsScreen.this.skin, "gray_blue");
                greyProgressBar.setFillFromRight(true);
                greyProgressBar.setPercent(0);
                
                Stack barStack = new Stack();
                barStack.add(greyProgressBar);
                barStack.add(universalProgressBar);
                
                Table barTable = new Table();
                barTable.bottom().right();
                // The larger right pad leaves room for the portrait on that side, mirroring the
                // left pad of the hero column.
                barTable.add(barStack).expandX().fillX().height( UIHelper.dp(8) ).padBottom( UIHelper.dp(3) ).padRight( UIHelper.dp(41) ).padLeft( UIHelper.dp(3) );          

                universalProgressBar.setPercent(0f);
                if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.DAMAGE_DEALT)) {
                	// A floor of 1 keeps the divisions below from using 0 when no opponent
                	// received damage.
                	localMaxValue = Math.max(localMaxValue, 1);
                	// Animation requires both no primary filter and no subtype filter. The
                	// animation time uses maxDamage, while the fill uses this column's local
                	// scale.
                	if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL) && BattleStatsScreen.this.sortSubtype.equals(SubPowerType.NONE)) {
                		if ( heroLayoutCount <= 3 ) {
                			universalProgressBar.setMaxAnimationTime(containerDmg/BattleStatsScreen.this.maxDamage);
                			universalProgressBar.animatePercent(containerDmg/localMaxValue);
                		} else 
                			universalProgressBar.setPercent(containerDmg/localMaxValue);
                	} else {
                		if ( !BattleStatsScreen.this.sortSubtype.equals(SubPowerType.NONE)) {
                			universalProgressBar.setPercent( subTypeDamage/localMaxValue );
                			greyProgressBar.setPercent( containerDmg/localMaxValue );
                		} else {
                			universalProgressBar.setPercent( powerDamage/localMaxValue );
                			greyProgressBar.setPercent( containerDmg/localMaxValue );
                		}
                	}
                } else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.DAMAGE_TAKEN))
                	if ( BattleStatsScreen.this.sortPowerType.equals(PowerType.TOTAL)) {
                		// Here localMaxValue is maxDamage, set in the DAMAGE_TAKEN branch above.
                		universalProgressBar.setPercent(containerDmg/localMaxValue);
                	} else {
                		if ( !BattleStatsScreen.this.sortSubtype.equals(SubPowerType.NONE)) {
                			universalProgressBar.setPercent( subTypeDamage/localMaxValue );
                			greyProgressBar.setPercent( containerDmg/localMaxValue );
                		} else {
                			universalProgressBar.setPercent( powerDamage/localMaxValue );
                			greyProgressBar.setPercent( containerDmg/localMaxValue );
                		}
                	}
                else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.HEALING_DONE)) {
                	if ( BattleStatsScreen.this.sortHealingType.equals(HealingType.TOTAL))
                		universalProgressBar.setPercent(healingBar/BattleStatsScreen.this.maxHealing);
                	else if ( BattleStatsScreen.this.sortHealingType.equals(HealingType.LIFE_STEAL)) {
                		universalProgressBar.setPercent(lifeSteal/BattleStatsScreen.this.maxHealing);
                		greyProgressBar.setPercent(healingBar/BattleStatsScreen.this.maxHealing);
                	} else {
                		universalProgressBar.setPercent(healingDamage/BattleStatsScreen.this.maxHealing);
                		greyProgressBar.setPercent(healingBar/BattleStatsScreen.this.maxHealing);
                	}
                } else if ( BattleStatsScreen.this.sortDamageType.equals(DamageType.KNOCKBACK)) {
                	universalProgressBar.setPercent(knockbackConvert/BattleStatsScreen.this.maxKnockback);
                	greyProgressBar.setPercent(knockbackConvert/BattleStatsScreen.this.maxKnockback);
                }

                unitLabelStack.add(containerTable);
                unitLabelStack.add(barTable);

                this.add(unitLabelStack);
                this.add(imageTable);
            }
        }
        
        /**
         * Same popup logic as the hero stack, built from the opponent's UnitData.
         */
        @Override
		public InfoWidget getInfoWidget() {
			if (BattleStatsScreen.this.skin == null) {
                return null;
            }
            
            boolean rightSide = this.localToStageCoordinates(new Vector2(this.getWidth() / 2.0f, this.getHeight() * 0.2f)).y > UIHelper.ph(40);
            Runnable runnable = new Runnable() {
            	@Override
                public void run() {
                    RPG.app.getScreenManager().getScreen().showInfoWidget(RightUnitStack.this, RightUnitStack.this);
                }
            };
            return new HeroInfoWidget(BattleStatsScreen.this.skin, this.rightUnit, rightSide, runnable);
		}

		@Override
		public boolean isSticky() {
			return true;
		}

		@Override
		public Vector2 getInfoPosition() {
			// Same placement rule as the hero stack: the anchor shifts up by 55% of the height
			// when it is not above UIHelper.ph(40).
			Vector2 point = this.localToStageCoordinates(new Vector2(this.getWidth() / 2.0f, this.getHeight() * 0.2f));
            boolean onUpperHalf = point.y > UIHelper.ph( 40 );
            if ( !onUpperHalf ) {
                point.y += getHeight() * 0.55f;
            }
            return point;
		}
    }

    /**
     * One list row: a two-cell table with the hero stack on the left and the opponent stack on the
     * right, or an empty padded cell for a missing side. The constructor is private, but the
     * enclosing screen can still call it.
     */
    class RowStack extends Stack {
        private RowStack(Unit leftUnit, UnitData rightUnit, boolean isHeader) {
            Table rowContainer = new Table();
            // uniform() gives both cells the same size, so the hero and opponent columns line up
            // across rows.
            rowContainer.defaults().expandX().fillX().uniform();
            if (leftUnit != null) {
                LeftUnitStack leftUnitStack = new LeftUnitStack(leftUnit, isHeader);
                rowContainer.add(leftUnitStack).left().padRight(UIHelper.dp(8)).padLeft(UIHelper.dp(5));
            } else {
                // Placeholder keeps the two-column layout when a side has no unit at this index.
                rowContainer.add().padRight(UIHelper.dp(15));
            }

            if (rightUnit != null) {
                RightUnitStack rightUnitStack = new RightUnitStack(rightUnit, isHeader);
                rowContainer.add(rightUnitStack).padLeft(UIHelper.dp(8)).right().padRight(UIHelper.dp(5));
            } else
                rowContainer.add().padLeft(UIHelper.dp(15));

            this.add(rowContainer);
        }
    }
    
    /**
     * Primary-type filters. The tag links each real type to its DamageSourceType key in the stats
     * maps, while NONE (a subtype is active) and TOTAL (no filter) have null tags and are not used
     * as map keys.
     */
    public enum PowerType {
    	NONE(null),
    	TOTAL(null),
    	PHYSICAL(DamageSourceType.PHYSICAL),
    	MAGIC(DamageSourceType.MAGIC),
    	TRUE(DamageSourceType.TRUE);
    	
    	private DamageSource.DamageSourceType tag = null;
    	
    	private PowerType(DamageSourceType tag) {
    		this.tag  = tag;
    	}
    	
    	public final DamageSource.DamageSourceType getTag() {
    		return tag;
    	}
    }
    
    /**
     * Top-bar categories; KNOCKBACK is offered only in knockback-only mode.
     */
    public enum DamageType {
    	DAMAGE_DEALT,
    	DAMAGE_TAKEN,
    	HEALING_DONE,
    	KNOCKBACK
    }
    
    /**
     * Subtype filters, each tagged with the DamageSubType key used in the subtype maps; NONE means
     * no subtype filter is active.
     */
    public enum SubPowerType {
    	NONE(DamageSubType.NONE),
    	BASHING(DamageSubType.BASHING),
    	PIERCING(DamageSubType.PIERCING),
    	SLASHING(DamageSubType.SLASHING),
    	ENERGY(DamageSubType.ENERGY),
    	WATER(DamageSubType.WATER),
    	NECROTIC(DamageSubType.NECROTIC),
    	TOXIC(DamageSubType.TOXIC),
    	ELECTRICAL(DamageSubType.ELECTRICAL),
    	FIRE(DamageSubType.FIRE),
    	HOLY(DamageSubType.HOLY),
    	;
    	
    	private DamageSource.DamageSubType tag = null;
    	
    	private SubPowerType(DamageSubType subType) {
    		this.tag = subType;
    	}
    	
    	public final DamageSource.DamageSubType getTag() {
    		return tag;
    	}
    }
    
    /**
     * Healing filters, used only by the healing column's buttons and the healing branches of the
     * unit stacks.
     */
    public enum HealingType {
    	TOTAL, // Healing + LifeSteal
    	HEALING,
    	LIFE_STEAL
    }
}
