/*
 * Runs an endless series of automated test combats between two lineups of up to five units, set up
 * on one settings screen. createUI builds toggle buttons that change the instance options and the
 * shared static lineup map. Start mutes sound and calls runAttack, which seeds the shared RND,
 * builds both lineups with createLineup and pushes a SimulationScreen whose finish callback pops
 * it and calls runAttack again. Slots chosen in LineupWindow and makePopup are fixed, and
 * createLineup fills the rest with random picks from allHeroes using RND, so a seed with the same
 * settings repeats the same lineups. Unit data comes from cachedUnits, built once per type in the
 * static block, and each combat gets deep copies of it.
 */
package com.prirevik.rpg.tools;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ToolType;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.objects.ClientRune;
import com.prirevik.rpg.game.objects.SceneFlag;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.CoreAttackScreen;
import com.prirevik.rpg.ui.screens.SimulationScreen;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.TitleTable;
import com.prirevik.rpg.util.SoundManager;
import com.prirevik.rpg.util.UIHelper;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RandomCombatScreen extends BaseScreen {

    /**
     * Filled in the static block in enum order; createLineup picks from it by index, so the units
     * a seed produces depend on this order.
     */
    private static Array<UnitType> allHeroes = new Array<UnitType>();
    /**
     * Fixed unit per slot; DEFAULT leaves the slot to a random pick. It is static, so choices are
     * shared by all instances, but the constructor resets every slot to DEFAULT.
     */
    private static Map<UNIT_POSITION, UnitType> unitMapping = new HashMap<>();

    /**
     * -1 means no fixed seed; runAttack then takes a fresh seed from MASTER_RND for every run.
     */
    private static long seed = -1;
    /**
     * Built with the constant seed 12345, so the sequence of per-run seeds is the same each time
     * the class is loaded.
     */
    private static final Random MASTER_RND = new Random(12345);
    /**
     * Replaced with a new Random(seed) at the start of every run; createLineup and giveRandomRunes
     * draw from it, and the combat's PickingRandom is seeded from its first value.
     */
    private static Random RND = new Random();
    /**
     * One UnitData per type, built once. getInfo returns a deep copy on every call, so
     * setEnergy and rune changes stay on that copy and do not carry into later runs.
     */
    private static HashMap<UnitType, UnitData> cachedUnits = new HashMap<UnitType, UnitData>();
    /**
     * Orders unit types alphabetically by their toString names, for the selection popup list.
     */
    private static final Comparator<UnitType> UNIT_TYPES = new Comparator<UnitType>() {
        @Override
        public final int compare(UnitType first, UnitType second) {
            return first.toString().compareTo(second.toString());
        }
    };
    /**
     * Slot buttons of the most recently built LineupWindow, kept so the popup callback can relabel
     * the button it was opened from.
     */
    private static Map<UNIT_POSITION, DFTextButton> buttons = new HashMap<>();
    static {
        // Excluded types never come up as random picks, but they can still be chosen by hand in
        // the popup.
        for (UnitType type : UnitType.values()) {
            switch (type) {
                case DEFAULT:
                case TITAN_BUFF:
                case NPC_EVIL_WIZARD:
                case NPC_GOLD_COLOSSUS:
                case NPC_GIANT_PLANT:
                case NPC_GIANT_PLANT_ROOT:
                case NPC_LYING_LANTERN:
                case NPC_KING_IMP:
                case NPC_BOSS_ABYSS_DRAGON:
                    continue;
                default:
                    allHeroes.add(type);

            }
        }

        // Every type, excluded ones too, gets a cache entry, so getInfo never looks up a missing
        // key.
        UnitType[] values = UnitType.values();
        for (UnitType type : values) {
            cachedUnits.put(type, typeToInfo(type));
        }
    }
    private DFTextButton attackerUnitSelectionBtn, defenderUnitSelectionBtn;
    private long startTime;
    /**
     * Chooses which side has its active skills frozen; runAttack turns it into the two freeze
     * scene flags.
     */
    protected CASTING_FREEZE freezeType = CASTING_FREEZE.ATTACKERS;
    private boolean npcAttacker = false;
    /**
     * When false, random fills are limited to types for which UnitStats.isHero is true.
     */
    private boolean npcDefender = true;
    /**
     * Target lineup size, cycled from 1 to 5 by its button.
     */
    private int numUnits = 5;
    private int numStages = 1;
    private boolean generateRunes = false, duplicates = false;
    private boolean attackerTargetEnergy = false, defenderTargetEnergy = false;
    /**
     * Counts runs since Start was pressed; it is only used in the printed run line.
     */
    private int numRuns = 0;

    public RandomCombatScreen() {
        super(RandomCombatScreen.class.toString());
        RPGAssetManager.setMaxDisplayDataCacheSize(150);


        // Clears every fixed slot, so each new screen starts with fully random lineups.
        for (UNIT_POSITION u : UNIT_POSITION.values()) {
            unitMapping.put(u, UnitType.DEFAULT);
        }
    }

    @Override
    public void createUI() {
        Table mainTable = new Table();
        mainTable.setFillParent(true);

        final DFTextButton back = Styles.createTextButton(skin, "Back", 12, ButtonColor.ORANGE);
        back.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                RPG.app.getScreenManager().popScreen();
            }
        });

        final DFTextButton numUnitsBtn = Styles.createTextButton(skin, "Number of Units: " + numUnits, 12, ButtonColor.BLUE);
        numUnitsBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Cycles 1 to 5: 5 % 5 + 1 = 1, then 1 % 5 + 1 = 2 and so on.
                numUnits = numUnits % 5 + 1;
                numUnitsBtn.setText("Number of Units: " + numUnits);
            }
        });
        final DFTextButton numStagesBtn = Styles.createTextButton(skin, "Number of Stages: " + numStages, 12, ButtonColor.BLUE);
        numStagesBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Cycles 1 to 3 the same way; this is how many defender waves each run gets.
                numStages = numStages % 3 + 1;
                numStagesBtn.setText("Number of Stages: " + numStages);
            }
        });
        attackerUnitSelectionBtn = Styles.createTextButton(skin, "Attackers", 12, ButtonColor.BLUE);
        attackerUnitSelectionBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // The window reads numUnits when it opens, so after raising the unit count it has
                // to be reopened to show the extra slots.
                new LineupWindow(true, numUnits).show();
            }
        });
        defenderUnitSelectionBtn = Styles.createTextButton(skin, "Defenders", 12, ButtonColor.BLUE);
        defenderUnitSelectionBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                new LineupWindow(false, numUnits).show();
            }
        });


        final DFTextButton attackerTargetEnergyBtn = Styles.createTextButton(skin, "Attacker 1st Unit Full Energy: " + attackerTargetEnergy, 12, ButtonColor.BLUE);
        attackerTargetEnergyBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                attackerTargetEnergy = !attackerTargetEnergy;
                attackerTargetEnergyBtn.setText("Attacker 1st Unit Full Energy: " + attackerTargetEnergy);
            }
        });
        final DFTextButton defenderTargetEnergyBtn = Styles.createTextButton(skin, "Defender 1st Unit Full Energy: " + defenderTargetEnergy, 12, ButtonColor.BLUE);
        defenderTargetEnergyBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                defenderTargetEnergy = !defenderTargetEnergy;
                defenderTargetEnergyBtn.setText("Defender 1st Unit Full Energy: " + defenderTargetEnergy);
            }
        });

        final DFTextButton npcAttackerBtn = Styles.createTextButton(skin, "NPC Attackers: " + npcAttacker, 12, ButtonColor.BLUE);
        npcAttackerBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                npcAttacker = !npcAttacker;
                npcAttackerBtn.setText("NPC Attackers: " + npcAttacker);
            }
        });
        final DFTextButton npcDefenderBtn = Styles.createTextButton(skin, "NPC Defenders: " + npcDefender, 12, ButtonColor.BLUE);
        npcDefenderBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                npcDefender = !npcDefender;
                npcDefenderBtn.setText("NPC Defenders: " + npcDefender);
            }
        });

        // Cycles freezeType in declaration order, wrapping from BOTH back to NONE.
        final DFTextButton defendersNPCSBtn = Styles.createTextButton(skin, "Freeze Type: " + freezeType.toString(), 12, ButtonColor.BLUE);
        defendersNPCSBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                freezeType = freezeType.getNext();
                defendersNPCSBtn.setText("Freeze Type: " + freezeType.toString());
            }
        });
        final DFTextButton speedBtn = Styles.createTextButton(skin, "Speed: " + CoreAttackScreen.SPEEDS.get(CoreAttackScreen.currentSpeed) + "x", 12, ButtonColor.BLUE);
        speedBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Advances the speed index stored in CoreAttackScreen, wrapping to 0 after the
                // last entry of SPEEDS.
                CoreAttackScreen.currentSpeed = (CoreAttackScreen.currentSpeed+1)%CoreAttackScreen.SPEEDS.size();
                speedBtn.setText("Speed: " + CoreAttackScreen.SPEEDS.get(CoreAttackScreen.currentSpeed) + "x");
            }
        });
        final DFTextButton seedBtn = Styles.createTextButton(skin, "Seed: " + (seed == -1 ? "Default" : seed), 12, ButtonColor.BLUE);
        seedBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // The window calls back only once its text parses as a long; -1 is shown here as
                // Default.
                new SeedWindow(new SeedSelectListener() {
                    @Override
                    public void onSelected(long choice) {
                        seed = choice;
                        seedBtn.setText("Seed: " + (seed == -1 ? "Default" : seed));
                    }
                }).show();
            }
        });
        final DFTextButton randomRunesBtn = Styles.createTextButton(skin, "Random Runes: " + generateRunes, 12, ButtonColor.BLUE);
        randomRunesBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                generateRunes = !generateRunes;
                randomRunesBtn.setText("Random Runes: " + generateRunes);
            }
        });
        final DFTextButton duplicatesBtn = Styles.createTextButton(skin, "Allow Duplicates: " + duplicates, 12, ButtonColor.BLUE);
        duplicatesBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                duplicates = !duplicates;
                duplicatesBtn.setText("Allow Duplicates: " + duplicates);
            }
        });
        final DFTextButton clearLineupsBtn = Styles.createTextButton(skin, "Clear Lineups", 12, ButtonColor.RED);
        clearLineupsBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Only the mapping is reset; lineup windows show the DEFAULT labels when next
                // opened.
                for (UNIT_POSITION u : UNIT_POSITION.values()) {
                    unitMapping.put(u, UnitType.DEFAULT);
                }
            }
        });

        final DFTextButton startBtn = Styles.createTextButton(skin, "Start", 12, ButtonColor.BLUE);
        startBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                SoundManager soundManager = RPG.app.getSoundManager();
                // Sound is muted before the first run, and this class never turns it back on.
                soundManager.setEffectsVolume(0f);
                soundManager.setMusicVolume(0f);
                // Starts the counter and the clock used for the elapsed minutes in runAttack's
                // printed line.
                numRuns = 1;
                startTime = System.currentTimeMillis();
                runAttack();
            }
        });

        TitleTable combatTable = new TitleTable(skin, "Combat");
        combatTable.add(numUnitsBtn).pad(UIHelper.dp(5));
        combatTable.add(numStagesBtn).pad(UIHelper.dp(5));
        combatTable.add(speedBtn).pad(UIHelper.dp(5));
        combatTable.add(seedBtn).pad(UIHelper.dp(5));
        combatTable.row();
        combatTable.add(defendersNPCSBtn).pad(UIHelper.dp(5));
        combatTable.add(randomRunesBtn).pad(UIHelper.dp(5));
        combatTable.add(duplicatesBtn).pad(UIHelper.dp(5));
        combatTable.add(clearLineupsBtn);

        TitleTable lineupsTable = new TitleTable(skin, "Lineups");
        lineupsTable.add(attackerUnitSelectionBtn).pad(UIHelper.dp(5));
        lineupsTable.add(defenderUnitSelectionBtn).pad(UIHelper.dp(5));
        lineupsTable.row();
        lineupsTable.add(attackerTargetEnergyBtn).pad(UIHelper.dp(5));
        lineupsTable.add(defenderTargetEnergyBtn).pad(UIHelper.dp(5));
        lineupsTable.row();
        lineupsTable.add(npcAttackerBtn).pad(UIHelper.dp(5));
        lineupsTable.add(npcDefenderBtn).pad(UIHelper.dp(5));

        TitleTable otherTable = new TitleTable(skin, "Other Settings");

        // The Back button is added only when no tool mode is set.
        if (BuildOptions.TOOL_MODE == ToolType.NONE) {
            mainTable.add(back).left().top().expand();
        }
        mainTable.row();
        mainTable.add(combatTable).padBottom(UIHelper.dp(20));
        mainTable.row();
        mainTable.add(lineupsTable).padBottom(UIHelper.dp(20));
        mainTable.row();
        mainTable.add(startBtn).padBottom(UIHelper.dp(16));
        rootStack.add(mainTable);
    }

    public void runAttack() {
        // This local shadows the static seed field, which is read below as this.seed.
        long seed;
        if (this.seed == -1) {
            // With no fixed seed, each run takes the next value from MASTER_RND, so after class
            // load the series of seeds repeats.
            seed = this.MASTER_RND.nextLong();
        } else {
            seed = this.seed;
        }
        // Reseeding at each run makes it reproducible: entering the printed seed in the seed
        // window gives the same lineups and the same PickingRandom seed.
        RND = new Random(seed);

        // Whole minutes since Start; integer division truncates, so 150000 ms gives 150 s and then
        // 2.
        long numMinutes = ((System.currentTimeMillis() - startTime) / 1000 / 60);
        String randomMessage = "numRuns: " + numRuns + "(" + numMinutes + "minutes), seed: " + seed + ", ";
        // Printed with print, not println, so the line is left open.
        System.out.print(randomMessage);
        if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.DEBUG_LOGGING).booleanValue()) {
            CombatDebugLogger.logMessage(randomMessage, 0L);
        }

        // Drawn before the lineups, so lineup picks use the later values of RND; moving this line
        // changes which lineups a seed gives.
        PickingRandom pickingRandom = new PickingRandom(RND.nextLong());
        Array<UnitData> attackers = createLineup(true, attackerTargetEnergy, npcAttacker);
        Array<UnitData> defenders = createLineup(false, defenderTargetEnergy, npcDefender);
        // Every stage reuses the same defenders Array instance, so all waves hold the same
        // UnitData objects.
        Array<Array<UnitData>> defenderLineups = new Array<>();
        for (int i = 0; i < numStages; i++) {
            defenderLineups.add(defenders);
        }
        try {
            SimulationScreen combatScreen = new SimulationScreen(GameMode.CAMPAIGN, attackers, defenderLineups, pickingRandom, false);
            combatScreen.setAutoAttack(true);
            combatScreen.getRaidInstance().setFlag(SceneFlag.DEFENDERS_GREEN_EYES, true);
            // ATTACKERS or BOTH freezes attacker actives, DEFENDERS or BOTH freezes defender
            // actives, and NONE sets both flags to false.
            combatScreen.getRaidInstance().setFlag(SceneFlag.ATTACKERS_ACTIVES_FREEZE,
                    freezeType == CASTING_FREEZE.ATTACKERS || freezeType == CASTING_FREEZE.BOTH);
            combatScreen.getRaidInstance().setFlag(SceneFlag.DEFENDERS_ACTIVES_FREEZE,
                    freezeType == CASTING_FREEZE.DEFENDERS || freezeType == CASTING_FREEZE.BOTH);
            combatScreen.seed = seed;
            // Chains the next run: pops the finished combat, counts it and starts a new one, so
            // runs repeat with no limit set in this class.
            combatScreen.setCombatDoneListener(new Runnable() {
                @Override
                public void run() {
                    game.getScreenManager().popScreen();
                    numRuns++;
                    runAttack();
                }
            });
            RPG.app.getScreenManager().pushScreen(combatScreen);
        } catch (Exception e) {
            System.out.println("EXCEPTION: " + e.getMessage());
            System.out.println("attacker lineup: ");
            for (int i = 0; i < attackers.size; i++) {
                System.out.println("  " + attackers.get(i));
            }

            System.out.println("defender lineups: ");
            for (int i = 0; i < defenderLineups.size; i++) {
                System.out.println("  round " + i + ": ");
                Array<UnitData> lineup = defenderLineups.get(i);
                for (int j = 0; j < lineup.size; j++) {
                    System.out.println("    " + lineup.get(j));
                }
            }
            throw e;
        }
    }

    private Array<UnitData> createLineup(boolean isAttacker, boolean targetEnergy, boolean npc) {
        Array<UnitData> uds = new Array<UnitData>();
        // The first five slots always come from unitMapping, whatever numUnits is.
        final int numUnitsPerTeam = 5;
        for (int i = 0; i < numUnitsPerTeam; i++) {
            UnitType type = UnitType.DEFAULT;
            // Maps slot index i to the ATTACKER_ or DEFENDER_ position with number i + 1.
            switch (i) {
                case 0:
                    if (isAttacker)
                        type = unitMapping.get(UNIT_POSITION.ATTACKER_1);
                    else
                        type = unitMapping.get(UNIT_POSITION.DEFENDER_1);
                    break;
                case 1:
                    if (isAttacker)
                        type = unitMapping.get(UNIT_POSITION.ATTACKER_2);
                    else
                        type = unitMapping.get(UNIT_POSITION.DEFENDER_2);
                    break;
                case 2:
                    if (isAttacker)
                        type = unitMapping.get(UNIT_POSITION.ATTACKER_3);
                    else
                        type = unitMapping.get(UNIT_POSITION.DEFENDER_3);
                    break;
                case 3:
                    if (isAttacker)
                        type = unitMapping.get(UNIT_POSITION.ATTACKER_4);
                    else
                        type = unitMapping.get(UNIT_POSITION.DEFENDER_4);
                    break;
                case 4:
                    if (isAttacker)
                        type = unitMapping.get(UNIT_POSITION.ATTACKER_5);
                    else
                        type = unitMapping.get(UNIT_POSITION.DEFENDER_5);
                    break;
            }
            // DEFAULT slots are skipped, so fixed units move up; with only ATTACKER_3 set, that
            // unit lands at array index 0.
            if (type != UnitType.DEFAULT) {
                UnitData ud = getInfo(type);
                // The energy boost is tied to slot 1, not to array position: if that slot is
                // DEFAULT, no unit gets it.
                if (i == 0 && targetEnergy)
                    ud.setEnergy(GameMode.CAMPAIGN, 1000);
                uds.add(ud);
            }
        }
        // Tracks only random picks, so with duplicates off a random pick can still repeat a fixed
        // unit.
        Array<UnitType> usedTypes = new Array<UnitType>();
        // Fill the rest of the lineup with random units
        while (uds.size < numUnits) {
            // If the fixed slots already reach numUnits this loop adds nothing, and when there are
            // more fixed units than numUnits all of them are kept.
            UnitType selectedType = allHeroes.get(RND.nextInt(allHeroes.size));
            // allHeroes never holds DEFAULT, so this check always passes.
            if (selectedType != UnitType.DEFAULT) {
                // Reads as npc or isHero: with npc set any listed type passes, otherwise only
                // heroes do.
                if (npc || !npc && UnitStats.isHero(selectedType))
                    if (cachedUnits.containsKey(selectedType) && !isGenieNPC(selectedType) && !isIncompleteUnit(selectedType))
                        if (duplicates || !duplicates && !usedTypes.contains(selectedType, true)) {
                            // A rejected pick simply draws again, and every draw uses up a value
                            // of RND, so the filters also shape what a seed produces.
                            UnitData ud = getInfo(selectedType);
                            if (generateRunes) {
                                // Rune generation uses RND, so runes are also set by the seed. The
                                // runes are written onto this lineup's own UnitData.
                                giveRandomRunes(ud, RND);
                            }
                            uds.add(ud);
                            usedTypes.add(selectedType);
                        }
            }
        }
        usedTypes.clear();
        return uds;
    }

    private boolean isIncompleteUnit(UnitType type) {
        // Types kept out of random picks, alongside the genie types.
        return type == UnitType.DRAGON_SLAYER || type == UnitType.GRAND_HUNTRESS;
    }

    private boolean isGenieNPC(UnitType type) {
        return type == UnitType.NPC_GENIE_COW || type == UnitType.NPC_GENIE_CHICKEN || type == UnitType.NPC_GENIE_GOAT;
    }

    private UnitData getInfo(UnitType type) {
        // The cached template is never handed out itself; each caller gets its own copy.
        return cachedUnits.get(type).deepCopy();
    }

    /**
     * Builds the maxed template for a type: global max team level, 5 stars, the debug max rarity,
     * then full gear, skills and enchant through HeroHelper once type and level are set.
     */
    private static UnitData typeToInfo(UnitType type) {
        UnitData info = new UnitData();
        info.setType(type);
        info.setLevel(TeamLevelStats.getGlobalMaxLevel());
        info.setStars(5);
        info.setRarity(CombatHelper.DEBUG_MAX_RARITY);
        HeroHelper.giveFullGear(info);
        HeroHelper.giveMaxSkills(info);
        HeroHelper.giveMaxEnchant(info);
        return info;
    }

    private static void giveRandomRunes(UnitData info, Random rand) {
        // Draws six runes from rand in order and sets each in the slot the rune reports, so the
        // same rand state gives the same runes.
        for (int i = 0; i < 6; i++) {
            ClientRune rune = AddRuneWindow.generateRune(rand, info.getType());
            info.setRune(rune.getSlot(), rune);
        }
    }


    /**
     * LineupWindow walks this enum in order and sorts positions by the ATTACKER and DEFENDER text
     * in the names, so order and names both matter.
     */
    enum UNIT_POSITION {
        ATTACKER_1,
        ATTACKER_2,
        ATTACKER_3,
        ATTACKER_4,
        ATTACKER_5,
        DEFENDER_1,
        DEFENDER_2,
        DEFENDER_3,
        DEFENDER_4,
        DEFENDER_5
    }

    static class LineupWindow extends BorderedWindow {
        public LineupWindow(boolean isAttacker_, int numUnits_) {
            super("Choose lineup for " + (isAttacker_ ? "attackers" : "defenders"));
            // Starts at 1 so the <= test shows exactly numUnits_ buttons; with numUnits_ 3 for
            // attackers it shows ATTACKER_1 to ATTACKER_3.
            int unitsAdded = 1;
            for (int i = 0; i < UNIT_POSITION.values().length && unitsAdded <= numUnits_; i++) {
                final UNIT_POSITION pos = UNIT_POSITION.values()[i];
                // Positions of the other side are skipped without counting toward unitsAdded, so
                // the defender list still starts at DEFENDER_1.
                if (pos.toString().contains("ATTACKER") && !isAttacker_) {
                    continue;
                } else if (pos.toString().contains("DEFENDER") && isAttacker_) {
                    continue;
                }
                final DFTextButton button = Styles.createTextButton(skin, unitMapping.get(pos).toString(), 16, ButtonColor.BLUE);
                button.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        makePopup(pos);
                    }
                });
                // Overwrites the static entry, so the popup relabels the button from the window
                // built last for this position.
                buttons.put(pos, button);
                content.add(button);
                content.row();
                unitsAdded++;
            }
        }
    }

    private static void makePopup(final UNIT_POSITION position) {
        // Lists every UnitType, DEFAULT included, so choosing DEFAULT hands the slot back to
        // random filling.
        Array<UnitType> unitList = new Array<UnitType>();
        for (UnitType type : UnitType.values()) unitList.add(type);
        unitList.sort(UNIT_TYPES);
        new SelectPopup<UnitType>("Select Unit", unitList, new HeroGrouping.SelectPopupListener<UnitType>() {
            @Override
            public final void onSelected(UnitType choice) {
                // Writes to the shared mapping, which createLineup reads on the next run.
                unitMapping.put(position, choice);
                buttons.get(position).setText(unitMapping.get(position).toString());
            }
        }).show();
    }

    enum CASTING_FREEZE {
        NONE,
        ATTACKERS,
        DEFENDERS,
        BOTH;
        public final CASTING_FREEZE getNext() {
            // Wraps with modulo: BOTH has ordinal 3, 3 + 1 = 4, 4 % 4 = 0, which is NONE.
            return CASTING_FREEZE.values()[(this.ordinal() + 1) % CASTING_FREEZE.values().length];
        }
    }

    public static interface SeedSelectListener {
        void onSelected(long choice);
    }

    public static class SeedWindow extends BorderedWindow {
        public SeedWindow(final SeedSelectListener selectionListener) {
            super("Choose Seed");
            Label seedLabel = Styles.createLabel("Seed:", Style.Fonts.Klepto_Shadow, 18, com.badlogic.gdx.graphics.Colors.get("white"));
            // Prefilled with the current static seed, so it shows -1 when none is fixed.
            final DFTextField seedField = Styles.createTextField(skin, Long.toString(seed));
            content.add(seedLabel);
            content.add(seedField).minWidth(UIHelper.dp(225));
            content.row();
            final DFTextButton reset = Styles.createTextButton(skin, "Reset", 16, ButtonColor.RED);
            reset.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    // Only changes the text; Set must still be pressed to apply -1.
                    seedField.setText(Long.toString(-1));
                }
            });
            DFTextButton ok = Styles.createTextButton(skin, "Set", 16, ButtonColor.BLUE);
            ok.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    // Text that is not a number is ignored and the window stays open. Any long is
                    // accepted, and -1 turns the fixed seed off.
                    long choice;
                    try {
                        choice = Long.parseLong(seedField.getText().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    hide();
                    selectionListener.onSelected(choice);
                }
            });
            Table bottom = new Table();
            bottom.add(reset).padRight(UIHelper.dp(12));
            bottom.add(ok);
            content.add(bottom).colspan(2);
        }
    }
}
