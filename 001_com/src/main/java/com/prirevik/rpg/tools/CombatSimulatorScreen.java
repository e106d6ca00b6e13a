/*
 * Provides a desktop-oriented debug screen for building an attacker lineup and up to three
 * defender stages, then launching a simulated campaign battle with them. createUI binds four
 * HeroGrouping panels to the lists in saveData, and button callbacks change the shared fields
 * seed, environment, modifier and titanBuff and the static CombatDebugOptions.DEBUG_OPTIONS map.
 * startBattle reads the groupings, marks legendary attackers, saves the setup under LAST_BATTLE,
 * builds a SimulationScreen or DebugAutoQueueSimulationScreen and pushes it. Setups are stored as
 * SimSaveData JSON in libGDX Preferences, either the default COMBAT_SIM store or a named
 * "/combatsim/" store chosen in FileOpsWindow. createUI must run before startBattle or
 * loadBattleJson, because both index groups and use the button fields.
 */
package com.prirevik.rpg.tools;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ToolType;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.data.war.WarModifierSetType;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.SceneFlag;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.replay.autoqueue.DebugAutoQueue;
import com.prirevik.rpg.simulation.skills.generic.SkillCategory;
import com.prirevik.rpg.tools.combatsim.SimSaveData;
import com.prirevik.rpg.tools.combatsim.SimUnitData;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.AttackScreen;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.DebugAutoQueueSimulationScreen;
import com.prirevik.rpg.ui.screens.SimulationScreen;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.custom.CombatDebugOptionsWindow;
import com.prirevik.rpg.util.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class CombatSimulatorScreen extends BaseScreen {
    /**
     * Name of the default Preferences store; both load and save compare filePrefix with it to
     * decide whether to add the "/combatsim/" prefix.
     */
    private static final String COMBAT_SIM_PREFS = "COMBAT_SIM";
    /**
     * Key under which every setup is written, in the default store and in named stores alike; file
     * operations change the store, never the key.
     */
    private static final String LAST_BATTLE = "LAST_BATTLE";

    /**
     * Position matters: index 0 is the attackers and indexes 1 to 3 are stages 1 to 3, as built in
     * createUI and read by position in startBattle, the loaders and swapHeroGrouping.
     */
    private Array<HeroGrouping> groups = new Array<HeroGrouping>();
    /**
     * Unseeded generator used only by the Random buttons, so random lineups differ from run to
     * run, unlike the battle itself.
     */
    private Random rnd = new Random();
    /**
     * Battle seed handed to PickingRandom in startBattle; 42 is the start value and also what
     * SeedWindow's Reset writes, and it round-trips through saveData.seed.
     */
    protected long seed = 42L;
    protected EnvironmentType environment = EnvironmentType.CH16_COMBAT_4;
    protected WarModifierSetType modifier = WarModifierSetType.NONE;
    protected UnitType titanBuff = UnitType.DEFAULT;
    /**
     * Backing store for the groupings: createUI passes its attacker list and its three defender
     * lists straight to the HeroGrouping constructors.
     */
    protected SimSaveData saveData = new SimSaveData();
    /**
     * Battle screen most recently pushed by startBattle.
     */
    protected AttackScreen screen;
    
    /**
     * Attacker units and the non-empty defender stages of the last started battle, filled in
     * startBattle.
     */
    protected Array<UnitData> attackers;
    protected Array<Array<UnitData>> allDefenders;

    private DFTextButton maxAttackEnergyBtn;
    private DFTextButton environmentBtn;
    private DFTextButton modifierBtn;
    private DFTextButton titanBuffBtn;

    public CombatSimulatorScreen() {
        super(CombatSimulatorScreen.class.toString());
        // One empty list per stage must exist before createUI calls saveData.defenders.get(0),
        // get(1) and get(2).
        saveData.defenders.add(new ArrayList<SimUnitData>());
        saveData.defenders.add(new ArrayList<SimUnitData>());
        saveData.defenders.add(new ArrayList<SimUnitData>());
        
        // Raises the display data cache limit to 150 entries when running on desktop.
        if (Gdx.app.getType() == ApplicationType.Desktop) {
            // Use a larger display data cache on desktop
            RPGAssetManager.setMaxDisplayDataCacheSize(150);
        }
        
		// Favorites are loaded here, before any UI exists, since loadFavoritesJson only hands a
		// type list to the static HeroGrouping.setFavorites.
		if (Gdx.app.getType() == ApplicationType.Desktop) {
			// load the favorite heroes
			loadFavoritesJson();
		}
    }

    /**
     * Runs on the Start Battle button and on Space or Enter; it fills in missing lineups, gives up
     * if either side is still empty, and otherwise configures and pushes a simulation screen.
     */
    private void startBattle() {
        // Start a new battle
    	boolean debugAutoQueueSimulation = false;
    	
        // Check if to run DebugAutoQueue from the debug options
        if (Gdx.app.getType() == ApplicationType.Desktop)
        {
        	// With the auto-queue debug option on, the current record's units overwrite the
        	// attacker and stage 1 groupings before the empty checks below, and the auto-queue
        	// screen type is used.
        	if (CombatDebugOptions.checkDebugOption(CombatDebugOptions.DebugType.DEBUG_AUTO_QUEUE)) {
        		loadDebugAutoQueueUnitOrganization();
        		debugAutoQueueSimulation = true;
        	}
        }
        
        // if both teams are empty, try to load the users last battle
        if (groups.get(0).getUnitInfos().size == 0 && groups.get(1).getUnitInfos().size == 0) {
            // A restore is tried only when both sides are empty; if nothing usable was saved, the
            // groupings stay empty and the checks below decide.
            loadBattleJson(LAST_BATTLE);
        }

        // Use a NPC_TEST_DUMMY when there are no defenders
        if (groups.get(1).getUnitInfos().size == 0) {
            // A single max rarity, 5 star, max level test dummy in stage 1 slot 0 lets attackers
            // be tried with no defenders picked.
            SimUnitData unit = SimUnitData.createBaseUnit(UnitType.NPC_TEST_DUMMY, CombatHelper.DEBUG_MAX_RARITY, 5, TeamLevelStats.getGlobalMaxLevel());
            groups.get(1).setUnitInfo(unit, 0);
        }

        // Still returns with nothing pushed when the attackers are empty, for example when only
        // defenders were set.
        if (groups.get(0).getUnitInfos().size == 0 || groups.get(1).getUnitInfos().size == 0) { return; }
        
        // Only non-empty stages become waves, so stage 1 and stage 3 filled with stage 2 empty
        // gives two waves, stage 1 then stage 3.
        allDefenders = new Array<Array<UnitData>>();
        for (int i = 1; i < groups.size; i++) {
        	Array<UnitData> unitInfos = groups.get(i).getUnitInfos();
            if (unitInfos.size > 0) { allDefenders.add(unitInfos); }
        }

        attackers = groups.get(0).getUnitInfos();

        for (UnitData info : attackers) {
            // FULL_ENERGY gives every attacker 1000 campaign energy before the battle starts.
            if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.FULL_ENERGY)) { info.setEnergy(GameMode.CAMPAIGN, 1000); }

            boolean isLegend = false;
            
            for (Map.Entry<SkillType, Integer> s : info.getSkills()) {
            	// This unit is marked legendary if it has a learned skill of orange rarity or higher
            	SkillType skillType = s.getKey();
            	// A skill counts only if its rarity is orange or above and its learned level is
            	// over 0; for example an orange skill at level 0 does not count.
            	boolean isLegendSkill = SkillStats.getRarity(skillType).ordinal() >= Rarity.ORANGE.ordinal() && s.getValue() > 0;
            	
            	// The unit itself also has to be orange or higher
            	isLegend |=  (isLegendSkill && info.getRarity().ordinal() >= Rarity.ORANGE.ordinal());
            }

            // Set for every attacker, false included, so a flag left from an earlier battle is
            // cleared.
            info.setLegendary(isLegend);
        }
        // first() is non-empty here: the attackers passed the check above, and each wave in
        // allDefenders was added only with size above 0.
        UnitType firstAttacker = attackers.first().getType();
        Array<UnitType> allDefendersFirstDefender = new Array<UnitType>();
        for (int i = 0; i < allDefenders.size; i++) {
        	allDefendersFirstDefender.add(allDefenders.get(i).first().getType());
        }
        
        // Both screen types get the same arguments; a fresh PickingRandom(seed) each time makes a
        // battle repeatable for a given seed and lineup.
        if(debugAutoQueueSimulation)
        {
        	screen = new DebugAutoQueueSimulationScreen("Combat Simulator", GameMode.CAMPAIGN, attackers, allDefenders, new PickingRandom(seed), CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.DEBUG_TEXT), modifier, titanBuff);        	
        }
        else
        {
        	screen = new SimulationScreen("Combat Simulator", GameMode.CAMPAIGN, attackers, allDefenders, new PickingRandom(seed), CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.DEBUG_TEXT), modifier, titanBuff);
        }

        ((SimulationScreen)screen).seed = seed;
        ((SimulationScreen)screen).setFirstUnitType(firstAttacker, allDefendersFirstDefender);
        // The setup is saved before the screen is pushed, so "Load Last Battle" and an
        // empty-lineup start restore exactly this battle.
        saveData.seed = seed;
        saveBattleJson(LAST_BATTLE);
        // Environment and scene flags go on the raid instance after it is built; defenders always
        // get green eyes, and active skill freezing follows the two debug options.
        screen.getRaidInstance().setEnvType(environment);
        screen.getRaidInstance().setFlag(SceneFlag.DEFENDERS_GREEN_EYES, true);
        screen.getRaidInstance().setFlag(SceneFlag.ATTACKERS_ACTIVES_FREEZE, CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.ATTACKERS_FREEZE));
        screen.getRaidInstance().setFlag(SceneFlag.DEFENDERS_ACTIVES_FREEZE, CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.DEFENDERS_FREEZE));
        // ALWAYS_AUTO is copied onto the game object at each start, so toggling the option applies
        // from the next battle.
        game.alwaysAuto = CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.ALWAYS_AUTO);
        RPG.app.getScreenManager().pushScreen(screen);
    }

    @Override
    public void createUI() {
        // In COMBAT_AUTOMATOR tool mode nothing is built, so groups stays empty and the button
        // fields stay null.
        if (BuildOptions.TOOL_MODE != ToolType.COMBAT_AUTOMATOR) {
            Table root = new Table();
            root.setFillParent(true);

            Image bg = new Image(skin.getDrawable("base/textures/blue_slate_texture"), Scaling.fill);
            bg.setFillParent(true);
            rootStack.add(bg);

            Table heroTable = new Table();
            ScrollPane heroPane = new ScrollPane(heroTable);
            heroPane.setFillParent(true);

            // Clearing first keeps exactly four groupings in index order even if createUI runs
            // again.
            groups.clear();
            groups.add(new HeroGrouping(skin, "Attackers", saveData.attackers));
            groups.add(new HeroGrouping(skin, "Stage 1", saveData.defenders.get(0)));
            groups.add(new HeroGrouping(skin, "Stage 2", saveData.defenders.get(1)));
            groups.add(new HeroGrouping(skin, "Stage 3", saveData.defenders.get(2)));
            // Every grouping sits in one row of the scrollable hero table, aligned to the bottom
            // of its cell.
            for (HeroGrouping h : groups) { heroTable.add(h).pad(UIHelper.dp(10)).expand().bottom(); }
            root.add(heroPane).fill().top();
            
            DFTextButton startBattleButton = Styles.createTextButton(skin, "Start Battle", 12, ButtonColor.GREEN);
            startBattleButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    CombatSimulatorScreen.this.startBattle();
                }
            });
            
            DFTextButton miscWindowButton = Styles.createTextButton(skin, "Misc", 12, ButtonColor.BLUE);
            miscWindowButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    new MiscWindow().show();
                }
            });

            DFTextButton randomBtn = Styles.createTextButton(skin, "Random", 12, ButtonColor.BLUE);
            randomBtn.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Stars range 1 to 5 and level 1 to 20; the rarity index is 1 plus
                    // nextInt(length minus 1), so with 6 rarities it is 1 to 5 and index 0 is
                    // never picked.
                    int stars = 1 + rnd.nextInt(5);
                    int level = 1 + rnd.nextInt(20);
                    Rarity rarity = Rarity.valuesCached()[1 + rnd.nextInt(Rarity.valuesCached().length - 1)];
                    // All four groupings share the drawn rarity, stars and level, while each picks
                    // its own unit types.
                    randomizeHeroGrouping(groups.get(0), rarity, stars, level, 0);
                    randomizeHeroGrouping(groups.get(1), rarity, stars, level, 0);
                    randomizeHeroGrouping(groups.get(2), rarity, stars, level, 0);
                    randomizeHeroGrouping(groups.get(3), rarity, stars, level, 0);
                }
            });
            
            DFTextButton randomMaxBtn = Styles.createTextButton(skin, "Random (Max)", 12, ButtonColor.BLUE);
            randomMaxBtn.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Same as Random but at the global max level, debug max rarity, 5 stars and
                    // enchant level 5.
                    int level = TeamLevelStats.getGlobalMaxLevel();
                    Rarity rarity = CombatHelper.DEBUG_MAX_RARITY;
                    randomizeHeroGrouping(groups.get(0), rarity, 5, level, 5);
                    randomizeHeroGrouping(groups.get(1), rarity, 5, level, 5);
                    randomizeHeroGrouping(groups.get(2), rarity, 5, level, 5);
                    randomizeHeroGrouping(groups.get(3), rarity, 5, level, 5);
                }
            });
            
            DFTextButton clearBtn = Styles.createTextButton(skin, "Clear Lineups", 12, ButtonColor.RED);
            clearBtn.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Empties all four groupings; the seed, environment and debug options are left
                    // as they are.
                    for (HeroGrouping h : groups) { h.clearGrouping(); }
                }
            });
            
            // Special Options Button
            DFTextButton specailOptionButton = Styles.createTextButton(skin, "Special Options", 12, ButtonColor.BLUE);
            specailOptionButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    new SpecialOptionsWindow().show();
                }
            });

            // Combat Debug Button
            DFTextButton combatDebugBtn = Styles.createTextButton(skin, "Debug Mode Options", 12, ButtonColor.BLUE);
            combatDebugBtn.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    new CombatDebugOptionsWindow(false).show();
                }
            });

            DFTextButton loadLastBattle = Styles.createTextButton(skin, "Load Last Battle", 12, ButtonColor.BLUE);
            loadLastBattle.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    loadBattleJson(LAST_BATTLE);
                }
            });

            DFTextButton seedOptions = Styles.createTextButton(skin, "Seed Options", 12, ButtonColor.BLUE);
            seedOptions.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // The window opens with the current seed, and the callback only stores the new
                    // value, which takes effect at the next startBattle.
                    new SeedWindow(seed, new SeedSelectListener() {
                        @Override
                        public void onSelected(long l) {
                            seed = l;
                        }
                    }).show();
                }
            });

            DFTextButton fileOps = Styles.createTextButton(skin, "File Operations", 12, ButtonColor.BLUE);
            fileOps.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    new FileOpsWindow().show();
                }
            });
            
            // The label starts from the current FULL_ENERGY value, which loadBattleJson may later
            // change and then re-sync with the same text.
            DFTextButton maxEnergy = CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.FULL_ENERGY) ?
    				Styles.createTextButton(skin, "Attacker Energy: 1000", 12, ButtonColor.BLUE):
    				Styles.createTextButton(skin, "Attacker Energy: 0", 12, ButtonColor.BLUE);
            maxAttackEnergyBtn = maxEnergy;
            
            maxAttackEnergyBtn.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                	// Flips the option in the shared static map; startBattle reads it for attacker
                	// energy, and saveBattleJson stores it in saveData.options.
                	CombatDebugOptions.DEBUG_OPTIONS.put(CombatDebugOptions.DebugType.FULL_ENERGY, !CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.FULL_ENERGY));
                	maxAttackEnergyBtn.setText(CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.FULL_ENERGY) ? "Attacker Energy: 1000" : "Attacker Energy: 0");
                }
            });

            // These three buttons are stored in fields but never added to this screen's tables;
            // SpecialOptionsWindow places them, and their callbacks update their text after a
            // pick.
            environmentBtn = Styles.createTextButton(skin, "Environment: " + environment.name(), 12, ButtonColor.BLUE);
            environmentBtn.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    onSelectEnvironment();
                }
            });

            modifierBtn = Styles.createTextButton(skin, "Modifier Set: " + modifier.name(), 12, ButtonColor.BLUE);
            modifierBtn.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    onSelectModifier();
                }
            });

            titanBuffBtn = Styles.createTextButton(skin, "Titan Buff: " + titanBuff.name(), 12, ButtonColor.BLUE);
            titanBuffBtn.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    onSelectTitanBuff();
                }
            });
            
            DFTextButton backButton = Styles.createTextButton(skin, "Back", 12, ButtonColor.ORANGE);
            backButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Leaves the screen; the button is only placed when TOOL_MODE is NONE, below.
                    RPG.app.getScreenManager().popScreen();
                }
            });
            
            Table bottom = new Table();
            Table actionsRow = new Table();
            Table optionsRow = new Table();

            optionsRow.add(seedOptions);
            optionsRow.add(maxEnergy);
            optionsRow.add(specailOptionButton);
            optionsRow.add(combatDebugBtn);
            optionsRow.add(clearBtn);

            actionsRow.add(startBattleButton);
            actionsRow.add(miscWindowButton);
            actionsRow.add(randomBtn);
            actionsRow.add(randomMaxBtn);
            actionsRow.add(loadLastBattle);

            if (Gdx.app.getType() == ApplicationType.Desktop) {
                // File operations read and write under the user's home folder and are only offered
                // on desktop.
                actionsRow.add(fileOps);
            }

            // The options row spans both columns of the second row, which holds the Back button,
            // when shown, and the actions row.
            bottom.add(optionsRow).colspan(2);
            bottom.row();
            if (BuildOptions.TOOL_MODE == ToolType.NONE) { bottom.add(backButton).left(); }
            bottom.add(actionsRow).expand();

            ScrollPane bottomPane = new ScrollPane(bottom);
            // Overscroll is disabled on both axes, so the bottom bar does not bounce when
            // scrolled.
            bottomPane.setOverscroll(false, false);

            root.row();
            root.add(bottomPane).expand().bottom();

            rootStack.add(root);
        }
    }
    
    protected void loadBattleJson(String key) {
        // Reads from the default store, where startBattle saves the last battle.
        loadBattleJson(key, COMBAT_SIM_PREFS);
    }

    protected void loadBattleJson(String key, String filePrefix) {
        try {
            Preferences pref;
            // Any name other than the default store name becomes a "/combatsim/" store, the same
            // mapping saveBattleJson uses, so a name given to save is found again by load.
            if (filePrefix.equals(COMBAT_SIM_PREFS)) {
                pref = Gdx.app.getPreferences(filePrefix);
            } else {
                pref = Gdx.app.getPreferences("/combatsim/" + filePrefix);
            }

            Json json = new Json();
            // Any parse or read failure throws into the catch below, which prints it and leaves
            // the groupings and options unchanged.
            SimSaveData data = json.fromJson(SimSaveData.class, pref.getString(key, ""));
            if (data != null) {
                // Stage lists go to groupings 1, 2 and 3 in saved order.
                groups.get(0).setUnitInfos(data.attackers);
                for (int i = 0; i < data.defenders.size(); i++) {
                    groups.get(i + 1).setUnitInfos(data.defenders.get(i));
                }
                seed = data.seed;
                // Only options present in the saved map are applied, matched by the enum's
                // toString, and a null value becomes false; the other options keep their current
                // values.
                for (CombatDebugOptions.DebugType type : CombatDebugOptions.DEBUG_OPTIONS.keySet()) {
                    if (data.options != null && data.options.containsKey(type.toString())) {
                        boolean value = data.options.get(type.toString()) == null ? false : data.options.get(type.toString());
                        CombatDebugOptions.DEBUG_OPTIONS.put(type, value);
                    }
                }
                // This only ever turns debug mode on: for example FULL_ENERGY true with HIDE_DEBUG
                // false sets enabled, but nothing here sets it back to false.
                for (boolean b : CombatDebugOptions.DEBUG_OPTIONS.values()) {
                    // Enable debug mode if any option is on, unless debug output is hidden
                    if (b && !CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.HIDE_DEBUG))
                    {
                        CombatDebugOptions.enabled = true;
                    }
                }
                
                // Keeps the energy button text in step with the loaded FULL_ENERGY value;
                // maxAttackEnergyBtn is only set once createUI has built the UI.
                maxAttackEnergyBtn.setText(CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.FULL_ENERGY) ? "Attacker Energy: 1000" : "Attacker Energy: 0");
            }
        } catch (Exception e) {
            System.out.println("Failed to parse the saved data");
            e.printStackTrace();
        }
    }

    protected void saveBattleJson(String key) {
        saveBattleJson(key, COMBAT_SIM_PREFS);
    }

    protected void saveBattleJson(String key, String filePrefix) {
        // Seed and options are copied into saveData at save time; the groupings already share
        // saveData's lists, so the lineups need no copying.
        saveData.seed = seed;
        
        // Assigns the live static map, not a snapshot; serialization below captures its values at
        // this moment.
        saveData.options = CombatDebugOptions.DEBUG_OPTIONS;
        Preferences pref;
        if (filePrefix.equals(COMBAT_SIM_PREFS)) {
            pref = Gdx.app.getPreferences(filePrefix);
        } else {
            pref = Gdx.app.getPreferences("/combatsim/" + filePrefix);
        }
        Json json = new Json();
        // Plain JSON output, pretty-printed, is stored as one string, and flush makes the write
        // persistent.
        json.setOutputType(OutputType.json);
        pref.putString(key, json.prettyPrint(saveData));
        pref.flush();
    }

    /**
     * Reads the setup saved through File Operations under the name "favorites" and gathers the
     * unit types of every non-null attacker and defender, duplicates kept, as the HeroGrouping
     * favorites.
     */
    protected void loadFavoritesJson() {
        try {
            Preferences pref;
            String filePrefix = "favorites";
            pref = Gdx.app.getPreferences("/combatsim/" + filePrefix);

            Json json = new Json();
            SimSaveData data = json.fromJson(SimSaveData.class, pref.getString(LAST_BATTLE, ""));
            if (data != null) {
                Array<UnitType> favorites = new Array<UnitType>();
                for (SimUnitData attacker : data.attackers) { if (attacker != null) { favorites.add(attacker.type); } }
                for (int i = 0; i < data.defenders.size(); i++) {
                    for (SimUnitData defender : data.defenders.get(i)) { if (defender != null) { favorites.add(defender.type); } }
                }
                HeroGrouping.setFavorites(favorites);
            }
        } catch (Exception e) {
            System.out.println("Failed to parse the saved data");
            e.printStackTrace();
        }
    }

    private void loadDebugAutoQueueUnitOrganization() {
    	// Reads the attacker and defender unit types of the current auto-queue record
    	// and loads them into the hero groupings.
    	
    	// The original formation UI gets replaced!
    	
    	Array<Array<UnitType>> starterUnitPoolForDebugAutoQueue = new Array<Array<UnitType>>();
    	// Uses the attacker and defender type lists of the queue's current data record; the
    	// attackers fill grouping 0 and the defenders fill grouping 1.
    	DebugAutoQueue debugAutoQueue = new DebugAutoQueue();
    	
    	// Load data to memory
    	starterUnitPoolForDebugAutoQueue.add(debugAutoQueue.currentDataRecord.attackersUnitTypes);
    	starterUnitPoolForDebugAutoQueue.add(debugAutoQueue.currentDataRecord.defendersUnitTypes);
    	
    	// Load data to the UI left panel if not empty
    	int arrayIdx = 0;
    	int unitPoolIdx = 0;
    	
    	for (Array<UnitType> units : starterUnitPoolForDebugAutoQueue)
    	{
    		// An empty type list leaves its grouping untouched, while a non-empty one first clears
    		// the grouping.
    		if (!units.isEmpty())
        	{	
	    		// Clean the original formation UI first !
	    		groups.get(arrayIdx).clearGrouping();
            	
	    		unitPoolIdx = 0;
	            for (UnitType unitType : units) {
	                SimUnitData unit = SimUnitData.createBaseUnit(unitType, 
	                		CombatHelper.DEBUG_MAX_RARITY, 5, TeamLevelStats.getGlobalMaxLevel());
	                groups.get(arrayIdx).setUnitInfo(unit, unitPoolIdx);
	                unitPoolIdx++;
	                // At most six units per grouping: a record with 8 types fills slots 0 to 5 and
	                // drops the last two.
	                if (unitPoolIdx >= 6) { break; }
	            }
	            
        	}
    		arrayIdx++;
    	}
    }
    
    /**
     * Fills slots 0 to 4 with five distinct random types of the given rarity, stars and level; a
     * slot 5 is not written and keeps what it had.
     */
    private void randomizeHeroGrouping(HeroGrouping group, Rarity rarity, int star, int level, int defaultEnchantLevel) {
        // Units that are never picked at random
        ObjectSet<UnitType> chose = new ObjectSet<UnitType>();
        // TITAN_BUFF and every type whose name starts with "NPC_" are excluded; the explicit NPC
        // entries are also covered by the prefix loop.
        chose.add(UnitType.TITAN_BUFF);
        chose.add(UnitType.NPC_EVIL_WIZARD);
        chose.add(UnitType.NPC_GIANT_PLANT);
        chose.add(UnitType.NPC_GIANT_PLANT_ROOT);
        chose.add(UnitType.NPC_GOLD_COLOSSUS);
        UnitType[] types = UnitType.values();
        for (UnitType type : types) {
            if (type.name().startsWith("NPC_")) {
                chose.add(type);
            }
        }
        for (int i = 0; i < 5; i++) {
            UnitType randomType = getRndUnitType(chose);
            // Adding each pick to the excluded set keeps the five types in one grouping distinct.
            chose.add(randomType);
            SimUnitData unit = SimUnitData.createBaseUnit(randomType, rarity, star, level);
            unit.enchantLevel = defaultEnchantLevel;
            group.setUnitInfo(unit, i);
        }
    }

    private UnitType getRndUnitType(ObjectSet<UnitType> toAvoid) {
        // Draws uniformly and redraws while the result is DEFAULT or excluded, so the number of
        // draws grows as the excluded set grows.
        UnitType rndUnit = UnitType.valuesCached()[rnd.nextInt(UnitType.valuesCached().length)];
        while (rndUnit == UnitType.DEFAULT || toAvoid.contains(rndUnit)) {
            rndUnit = UnitType.valuesCached()[rnd.nextInt(UnitType.valuesCached().length)];
        }
        return rndUnit;
    }

    @Override
    public void create() {
        super.create();
    }

    private void onSelectEnvironment() {
        Array<String> names = new Array<String>();
        EnvironmentType[] environmentTypes = EnvironmentType.values();

        for (EnvironmentType environmentType : environmentTypes) {
            names.add(environmentType.name());
        }

        // Names are sorted alphabetically for the popup and parsed back with valueOf, which works
        // because they came from name().
        names.sort();

        SelectPopup<String> sp = new SelectPopup<String>("Select Environment", names, new SelectPopupListener<String>() {
            @Override
            public void onSelected(String s) {
                environment = EnvironmentType.valueOf(s);
                environmentBtn.setText("Environment: " + environment.toString());
            }
        });
        sp.show();
    }

    private void onSelectModifier() {
        Array<String> names = new Array<String>();
        WarModifierSetType[] modifiers = WarModifierSetType.values();

        for (WarModifierSetType modifier : modifiers) {
            names.add(modifier.name());
        }

        names.sort();

        // Same pattern as the environment picker; the chosen set is passed to the simulation
        // screen at the next start.
        SelectPopup<String> sp = new SelectPopup<String>("Select War Modifier", names, new SelectPopupListener<String>() {
            @Override
            public void onSelected(String s) {
                modifier = WarModifierSetType.valueOf(s);
                modifierBtn.setText("Modifier: " + modifier.toString());
            }
        });
        sp.show();
    }

    /**
     * Offers DEFAULT, meaning no titan buff, plus the unit type owning each skill in the TITAN
     * category, all sorted by name.
     */
    private void onSelectTitanBuff() {
        Array<String> names = new Array<String>();
        names.add(UnitType.DEFAULT.name()); // "none" option
        SkillType[] skills = SkillType.values();

        for (SkillType skill: skills) {
            if (SkillStats.getCategory(skill) == SkillCategory.TITAN) {
                names.add(SkillStats.getUnitType(skill).name());
            }
        }

        names.sort();

        SelectPopup<String> sp = new SelectPopup<String>("Select Titan Buff", names, new SelectPopupListener<String>() {
            @Override
            public void onSelected(String s) {
                titanBuff = UnitType.valueOf(s);
                titanBuffBtn.setText("Titan Buff: " + titanBuff.toString());
            }
        });
        sp.show();
    }
    
    /**
     * Exchanges the first six slots of two groupings; missing entries are written as null, so if
     * one has 5 units and the other 3, they end with 3 and 5 units and empty slots elsewhere.
     */
    private void swapHeroGrouping(HeroGrouping grouping, HeroGrouping otherGrouping) {
        Array<SimUnitData> first = grouping.getSimUnitInfos();
        Array<SimUnitData> second = otherGrouping.getSimUnitInfos();
        SimUnitData temp;

        // Set the first hero info to the second, and second to the first
        for (int i = 0; i < 6; i++) {
            // Each slot of the first grouping is saved in temp before it is overwritten with the
            // other grouping's unit.
            temp = i < first.size ? first.get(i) : null;
            grouping.setUnitInfo(i < second.size ? second.get(i) : null, i);
            otherGrouping.setUnitInfo(temp, i);
        }
    }

    @Override
    public void updateForTutorial() {

    }

    @Override
    public InputProcessor[] getInputProcessors() {
        return new InputProcessor[]{new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                // Checks whether Space or Enter is held when any key goes down, so pressing
                // another key while Space is held also starts a battle.
                if (Gdx.input.isKeyPressed(Keys.SPACE) || Gdx.input.isKeyPressed(Keys.ENTER)) {
                    startBattle();
                }
                // Every key-down is consumed, even keys that start nothing, while key-up and touch
                // events pass through.
                return true;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }
        }};
    }

    /** A window that shows a set of elements to choose from and performs a callback with what the users chooses */
    public static class SelectPopup<T> extends BorderedWindow {

        private SelectPopupListener<T> selectionListener;
        private Array<T> values = new Array<T>();

        public SelectPopup(String header, Array<T> items, SelectPopupListener<T> selectPopupListener) {
            super(header);
            selectionListener = selectPopupListener;
            // A copy of the items is kept in values; the buttons below are built from items
            // directly.
            values.addAll(items);

            Table selectionTable = new Table();
            for (final T t : items) {
                // Each button is labelled with the item's toString, so String items show as
                // themselves.
                DFTextButton btn = Styles.createTextButton(skin, t.toString(), 14, ButtonColor.BLUE);
                btn.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        // The listener runs first and the popup then closes, so a listener may
                        // open another window.
                        selectionListener.onSelected(t);
                        hide();
                    }
                });

                selectionTable.add(btn).pad(UIHelper.dp(0.5f)).expand();
                selectionTable.row();
            }

            scrollContent.add(selectionTable).expand();
        }
    }

    /** Used to get a select operation from a select popup */
    public interface SelectPopupListener<T> {
        /** Called with whatever was selected from the popup */
        void onSelected(T selected);
    }

    public interface SeedSelectListener {
        void onSelected(long l);
    }

    public static class SeedWindow extends BorderedWindow {
        public SeedWindow(long seed, final SeedSelectListener listener) {
            super("Choose Seed");
            // Lets the user type, reset or randomize a seed and passes it back through the
            // listener only when Set parses it as a long.
            Label seedLabel = Styles.createLabel("Seed:", Fonts.Klepto_Shadow, 18, Colors.get("white"));
            final DFTextField seedField = Styles.createTextField(skin, Long.toString(seed));

            content.add(seedLabel);
            content.add(seedField).minWidth(UIHelper.dp(225));
            content.row();

            DFTextButton reset = Styles.createTextButton(skin, "Reset", 16, ButtonColor.RED);
            reset.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent changeEvent, Actor actor) {
                    // Reset restores 42, the screen's start seed; it only changes the field until
                    // Set is pressed.
                    seedField.setText(Long.toString(42L));
                }
            });
            DFTextButton random = Styles.createTextButton(skin, "Random", 16, ButtonColor.ORANGE);
            random.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent changeEvent, Actor actor) {
                    // An unseeded PickingRandom gives a fresh random long for the field.
                    PickingRandom rgen = new PickingRandom();
                    seedField.setText(Long.toString(rgen.nextLong()));
                }
            });
            DFTextButton set = Styles.createTextButton(skin, "Set", 16, ButtonColor.BLUE);
            set.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent changeEvent, Actor actor) {
                    long value;
                    try {
                        // Text that is not a valid long, such as "12a", returns early, so the
                        // window stays open and the seed is unchanged.
                        value = Long.parseLong(seedField.getText());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    hide();
                    // The window hides only after the text is parsed.
                    listener.onSelected(value);
                }
            });

            Table group = new Table();
            group.add(reset).padRight(UIHelper.dp(12));
            group.add(random).padRight(UIHelper.dp(12));
            group.add(set);
            content.add(group).colspan(3);
        }
    }

    /**
     * Saves, loads and deletes named setups; the name typed or picked is passed to saveBattleJson
     * and loadBattleJson as the store name.
     */
    public class FileOpsWindow extends BorderedWindow {
        public FileOpsWindow() {
            super("File Operations");

            Label filenameLabel = Styles.createLabel("File Name:", Fonts.Klepto_Shadow, 18, Colors.get("white"));
            final DFTextField filenameField = Styles.createTextField(skin, "");

            DFTextButton fileSelect = Styles.createTextButton(skin, "...", 16, ButtonColor.BLUE);
            fileSelect.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent changeEvent, Actor actor) {
                    // Lists plain files in user.home/.prefs/combatsim, skipping subfolders, and
                    // copies the picked file name into the field; if the folder is missing,
                    // nothing opens.
                    String filePath = System.getProperty("user.home") + File.separator + ".prefs" + File.separator + "combatsim";
                    File f = new File(filePath);
                    if (f.exists() && f.isDirectory()) {
                        Array<String> files = new Array<String>();
                        for (File fc : f.listFiles()) {
                            if (!fc.isDirectory()) {
                                files.add(fc.getName());
                            }
                        }
                        SelectPopup<String> sp = new SelectPopup<String>("Select File", files, new SelectPopupListener<String>() {
                            @Override
                            public void onSelected(String s) {
                                filenameField.setText(s);
                            }
                        });
                        sp.show();
                    }
                }
            });

            DFTextButton save = Styles.createTextButton(skin, "Save", 16, ButtonColor.BLUE);
            save.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent changeEvent, Actor actor) {
                    String filePath = System.getProperty("user.home") + File.separator + ".prefs" + File.separator + "combatsim" + File.separator;
                    
                    // The existence check uses the same folder as the picker, joined with the
                    // typed name.
                    FileHandle fh = new FileHandle(filePath + filenameField.getText());
                    
                    if (fh.exists())
                    {
                    	// ask if the user really wants to overwrite the file
                    	DecisionPrompt prompt = new DecisionPrompt();
                    	prompt.setButton1Text(Strings.CANCEL);
                        prompt.setButton2Text("Overwrite");
                        prompt.setInfo("There is an existing file, overwrite battle?");
                        prompt.setListener(new DecisionListener() {
                            @Override
                            public void onDecision(DecisionResult result) {
                                if (result == DecisionResult.BUTTON_2) {
                                	// After an overwrite is confirmed the setup is saved and the
                                	// window closes; Cancel leaves the window open.
                                	saveBattleJson(LAST_BATTLE, filenameField.getText());
                                	hide(); 
                                }
                            }
                        });
                        prompt.show();
                    }
                    else
                    {
                    	saveBattleJson(LAST_BATTLE, filenameField.getText());
                        hide();
                    }
                }
            });

            DFTextButton load = Styles.createTextButton(skin, "Load", 16, ButtonColor.ORANGE);
            load.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent changeEvent, Actor actor) {
                    // Loads and closes the window at once; a failed load is only printed by
                    // loadBattleJson.
                    loadBattleJson(LAST_BATTLE, filenameField.getText());
                    hide();
                }
            });

            DFTextButton delete = Styles.createTextButton(skin, "Delete", 16, ButtonColor.RED);
            delete.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent changeEvent, Actor actor) {
                    String filePath = System.getProperty("user.home") + File.separator + ".prefs" + File.separator + "combatsim" + File.separator;
                    // Declared final so the prompt's listener can delete the same file after
                    // confirmation.
                    final FileHandle fh = new FileHandle(filePath + filenameField.getText());
                    
                    if (fh.exists())
                    {
                    	// ask if the user really wants to delete the file
                    	DecisionPrompt prompt = new DecisionPrompt();
                        prompt.setButton1Text(Strings.CANCEL);
                        prompt.setButton2Text("Delete");
                        prompt.setInfo("Are you sure you want to delete this battle?");
                        prompt.setListener(new DecisionListener() {
                            @Override
                            public void onDecision(DecisionResult result) {
                                if (result == DecisionResult.BUTTON_2) {
                                	// Deletes the file and clears the field only when the second
                                	// button is chosen.
                                	fh.delete();
                                	filenameField.setText("");
                                }
                            }
                        });
                        prompt.show();
                    }
                    else
                    {
                    	// A name with no matching file just clears the field.
                    	filenameField.setText("");   
                    }
                }
            });

            content.add(filenameLabel);
            content.add(filenameField).minWidth(UIHelper.dp(225));
            content.add(fileSelect);

            content.row();

            Table group = new Table();
            group.add(delete).padRight(UIHelper.dp(12));
            group.add(load).padRight(UIHelper.dp(12));
            group.add(save);
            content.add(group).colspan(3);
        }
    }
    
    /**
     * Offers swapping the attackers with stage 1 and, on desktop, picking, clearing or deleting
     * auto-queue files.
     */
    public class MiscWindow extends BorderedWindow {
        public MiscWindow() {
            super("Misc");
            
            DFTextButton flipButton = Styles.createTextButton(skin, "Swap Attackers<->Defenders(1)", 18, ButtonColor.BLUE);
            flipButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    final DFTextButton flipButton = (DFTextButton)actor;
                    // Swaps groupings 0 and 1; each click swaps again, while the button keeps its
                    // DONE text and purple style after the first.
                    swapHeroGrouping(groups.get(0), groups.get(1));
                    
                    if (flipButton != null) {
                    	flipButton.setText("Swap Attackers<->Defenders(1):DONE");
                    	flipButton.setStyle(Styles.createButtonStyle(skin, Fonts.Klepto_Shadow, 18, ButtonColor.PURPLE));
                    }
                }
            });
                        
            content.add(flipButton);
            content.row();
            
            // Enable button to choose auto-queue files on the desktop/jar
            if (Gdx.app.getType() == ApplicationType.Desktop) {
                
            	DFTextButton autoQueueButton = Styles.createTextButton(skin, "Select Auto Queue", 18, ButtonColor.BLUE);
                autoQueueButton.addListener(new ChangeListener() {
    				
                	// Sentinel entries added around the real file names, at the start and end of
                	// the list, so the popup can offer the clear and delete-all actions.
                	final String DELETE_ALL_FILES_TEXT = "!!! DELETE ALL FILES !!!";
                	final String CLEAR_CURRENT_TEXT = "(Clear current)";
                	
    				@Override
    				public void changed(ChangeEvent event, Actor actor) {
    					final String fullPath = DebugAutoQueue.getJsonBasePath();
    					File basePathFile = new File(fullPath);
    					
    					// Only plain files in the auto-queue base folder are listed; if the folder
    					// is missing, a notice is shown instead.
    					if (basePathFile.exists() && basePathFile.isDirectory()) {
    	                    final Array<String> fileNames = new Array<String>();
    	                    for (File fc : basePathFile.listFiles()) {
    	                        if (!fc.isDirectory()) {
    	                            fileNames.add(fc.getName());
    	                        }
    	                    }
                   
    	                    // Get the select popup
    	                    Array<String> files = new Array<String>();
    	                    files.add(CLEAR_CURRENT_TEXT);
    	                    files.addAll(fileNames);
    	                    files.add(DELETE_ALL_FILES_TEXT);
    	                    SelectPopup<String> sp = new SelectPopup<String>("Select Auto Queue", files, new SelectPopupListener<String>() {
    	                    	
    	                        @Override
    	                        public void onSelected(String s) {
    								// Handle the selection here !
    								if (s.equals(CLEAR_CURRENT_TEXT))
    								{
    									// Offers to delete the queue's "current" file after
    									// confirmation.
    									confirmToDeleteFile(fullPath, "current");
    								}
    								else if (s.equals(DELETE_ALL_FILES_TEXT))
    								{    								
    									// Offers to delete every file listed when the popup
    									// opened, after confirmation.
    									confirmToDeleteAllFiles(fullPath, fileNames);
    								}
    								else
    								{
    									// Copies the chosen file's JSON into the "current" file,
    									// then refills the groupings from the queue's current
    									// record.
    									DebugAutoQueue.saveJsonToFile("", "current", 
    		    								DebugAutoQueue.loadJsonFromFile(fullPath, s));
    									
    									// load the selected auto-queue units into the UI left panel
    									loadDebugAutoQueueUnitOrganization();
    								}
    								// MiscWindow closes after any pick, while any confirmation
    								// prompt stays open on its own.
    								MiscWindow.this.hide();
    	                        }
    	                        
    	                        private void confirmToDeleteFile(final String filePath, final String fileName) {
    	                        	// The base path and file name are joined without a separator.
    	                        	String filenameFull = filePath + fileName;
    	                        	final FileHandle fh = new FileHandle(filenameFull);
    							    	
    								if (fh.exists())
    								{
    									// ask if the user really wants to delete the file
    							    	DecisionPrompt prompt = new DecisionPrompt();
    							        prompt.setButton1Text(Strings.CANCEL);
    							        prompt.setButton2Text("Delete");
    							        prompt.setInfo("Are you sure you want to delete - " + fileName);
    							        prompt.setListener(new DecisionListener() {
    							            @Override
    							            public void onDecision(DecisionResult result) {
    							                if (result == DecisionResult.BUTTON_2) {
    							                	fh.delete();
    							                }
    							            }
    							        });
    							        prompt.show();
    								}
    								else
    								{
    									// Shown when there is no "current" file to delete.
    									MiscWindow.this.showInfoNotif("Not exist - " + fileName);
    								}
    	                        }
    	                        
								private void confirmToDeleteAllFiles(final String filePath, final Array<String> fileNames) {
									final FileHandle fh = new FileHandle(filePath);
									
									if (fh.exists() && fh.isDirectory())
									{
										// ask if the user really wants to delete the files
								    	DecisionPrompt prompt = new DecisionPrompt();
								        prompt.setButton1Text(Strings.CANCEL);
								        prompt.setButton2Text("Delete");
								        prompt.setInfo("Are you sure you want to delete all files?");
								        prompt.setListener(new DecisionListener() {
								            @Override
								            public void onDecision(DecisionResult result) {
								                if (result == DecisionResult.BUTTON_2) {
								                	// Deletes each name from the list taken when the
								                	// popup opened, joined to the base path; files added
								                	// since then are kept.
								                	for (String time : fileNames)
								                	{
								                		String timeFilePath = filePath + time;
								                		FileHandle fhTime = new FileHandle(timeFilePath);
								                		fhTime.delete();
								                	}
								                }
								            }
								        });
								        prompt.show();
									}
									else
									{
										MiscWindow.this.showInfoNotif("Not exist - " + filePath);
									}
								}

							});
    	                    sp.show();
    					}
    					else
    					{
    						MiscWindow.this.showInfoNotif("Auto Queue data not exist.");
    					}
    				}
    			});
                
            	if (Gdx.app.getType() == ApplicationType.Desktop) {
                    content.add(autoQueueButton);
                }
                
            	content.row();
            }
        }
    }
    
    /**
     * Places the screen's environment, modifier and titan buff buttons, which createUI builds,
     * beside labels; opening it before createUI would add null buttons.
     */
    public class SpecialOptionsWindow extends BorderedWindow {
        public SpecialOptionsWindow() {
            super("Special Options");            
            // Custom Environment
            Label environmentLabel = Styles.createLabel("Custom Environment:", Fonts.Klepto_Shadow, 18, Colors.get("white"));
            // Environment select
            content.add(environmentLabel);
            // Adding the shared button to this window's table moves it out of any earlier window,
            // so each new window shows the same button with its current text.
            content.add(environmentBtn);
            
            content.row();
            
            // War Modifier
            Label modifierLabel = Styles.createLabel("War Modifier Set:", Fonts.Klepto_Shadow, 18, Colors.get("white"));
            // Modifier select
            content.add(modifierLabel);
            content.add(modifierBtn);
            
            content.row();
            
            // Titan Buff
            Label titanBuffLabel = Styles.createLabel("Titan Buff:", Fonts.Klepto_Shadow, 18, Colors.get("white"));
            // Titan buff select
            content.add(titanBuffLabel);
            content.add(titanBuffBtn);
        }
    }
}
