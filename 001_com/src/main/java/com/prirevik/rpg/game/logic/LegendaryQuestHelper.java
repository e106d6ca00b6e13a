/*
 * Turns combat results and player actions into named quest counters on the user and into contest
 * task progress, which legendary quests and contests then track. Each mode-specific on...Attack
 * method first records hero use, which is skipped on a retreat. On a win it then bumps
 * mode-specific counters and calls recordContestBattleWin. That method maps a battle-won task type
 * to its power-defeated, heroes-left and power-above-own variants through three switch helpers.
 * Counter keys are built by string concatenation, so their exact spelling must stay in step with
 * the quest definitions that read them. The sacrifice and skip methods consume items or resources
 * before advancing or completing a quest, and onQuestCompleted promotes a hero once all of its
 * legendary quests have been completed.
 */
package com.prirevik.rpg.game.logic;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.misc.QuestStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.LegendaryQuestCompletedEvent;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.specialevent.ContestInfo;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.AttackBase;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.ContestTaskInfo;
import com.prirevik.rpg.network.messages.ContestTaskType;
import com.prirevik.rpg.network.messages.DamageInfo;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.simulation.DamageSource.DamageSubType;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Holds only static members; its one field is the lookup array used by the titan win check, so it
 * keeps no per-user state between calls.
 */
public class LegendaryQuestHelper {

    /**
     * Hero types that count toward the rabid dragon titan quest: a titan win qualifies when
     * RABID_DRAGON is in the lineup together with at least two of these four.
     */
    private static UnitType[] HIPPY_UNIT_TYPES = { UnitType.GROOVY_DRUID, UnitType.ORC_MONK, UnitType.FAITH_HEALER, UnitType.PLANT_SOUL };

    /**
     * The difficulty thresholds are cumulative, so a higher difficulty also increments every lower
     * tier's counters. For example, boss X on floor 3 at difficulty index 5 with heroes A and B
     * increments BEAT_BOSS_X_3_4+_WITH_A, ..._4+_WITH_B, ..._5+_WITH_A and ..._5+_WITH_B. These
     * per-hero loops include the mercenary, but recordHeroUse (the HeroLineup overload) leaves it
     * out.
     */
    public static void onBossPitAttack(IUser<?> user, HeroLineup heroLineup, int heroesRemaining, int bossPower, UnitType boss, int floor, ModeDifficulty difficulty, CombatOutcome outcome) throws ClientErrorCodeException {
        recordHeroUse(user, heroLineup, outcome);
        if (outcome == CombatOutcome.WIN) {
            if (difficulty.getIndex() >= 4) {
                for (UnitType heroType : heroLineup.heroes) {
                    user.incQuestCounter("BEAT_BOSS_" + boss + "_" + floor + "_4+_WITH_" + heroType);
                }
            }
            if (difficulty.getIndex() >= 5) {
                for (UnitType heroType : heroLineup.heroes) {
                    user.incQuestCounter("BEAT_BOSS_" + boss + "_" + floor + "_5+_WITH_" + heroType);
                }
            }
            if (difficulty.getIndex() >= 6) {
                for (UnitType heroType : heroLineup.heroes) {
                    user.incQuestCounter("BEAT_BOSS_" + boss + "_" + floor + "_6+_WITH_" + heroType);
                }
            }
            // Team power is computed only on a win, because it is needed solely for the contest
            // power tasks.
            int ourPower = UnitStats.getTeamPower(user, heroLineup.heroes);
            recordContestBattleWin(ContestTaskType.BATTLE_WON, user, heroLineup.heroes, heroesRemaining, ourPower, bossPower);
        }
    }

    /**
     * Lineup size picks the counter family: one hero gives SOLO, two or three give TRIO (both
     * keyed by chapter and level), and four give QUARTET, which has no chapter or level. Larger
     * lineups, and campaign types other than ELITE and EXPERT, record only the generic BATTLE_WON
     * contest progress.
     */
    public static void onCampaignAttack(IUser<?> user, Collection<UnitType> heroLineup, int heroesRemaining, int enemyPower, CampaignType campaignType, int chapter, int level, CombatOutcome outcome)
            throws ClientErrorCodeException {
        recordHeroUse(user, heroLineup, outcome);
        if (outcome == CombatOutcome.WIN) {
            if (campaignType == CampaignType.ELITE) {
                if (heroLineup.size() == 1) {
                    for (UnitType unitType : heroLineup) {
                        user.incQuestCounter("ELITE_SOLO_WIN_" + chapter + "_" + level + "_WITH_" + unitType);
                    }
                } else if (heroLineup.size() <= 3) {
                    for (UnitType unitType : heroLineup) {
                        user.incQuestCounter("ELITE_TRIO_WIN_" + chapter + "_" + level + "_WITH_" + unitType);
                    }
                } else if (heroLineup.size() == 4) {
                    for (UnitType unitType : heroLineup) {
                        user.incQuestCounter("ELITE_QUARTET_WIN_WITH_" + unitType);
                    }
                }
            } else if (campaignType == CampaignType.EXPERT) {
                if (heroLineup.size() == 1) {
                    for (UnitType unitType : heroLineup) {
                        user.incQuestCounter("EXPERT_SOLO_WIN_" + chapter + "_" + level + "_WITH_" + unitType);
                    }
                } else if (heroLineup.size() <= 3) {
                    for (UnitType unitType : heroLineup) {
                        user.incQuestCounter("EXPERT_TRIO_WIN_" + chapter + "_" + level + "_WITH_" + unitType);
                    }
                } else if (heroLineup.size() == 4) {
                    for (UnitType unitType : heroLineup) {
                        user.incQuestCounter("EXPERT_QUARTET_WIN_WITH_" + unitType);
                    }
                }
            }
            int ourPower = UnitStats.getTeamPower(user, heroLineup);
            recordContestBattleWin(ContestTaskType.BATTLE_WON, user, heroLineup, heroesRemaining, ourPower, enemyPower);
        }
    }

    /**
     * The outcome is derived from the two flags, and victory takes priority over didRetreat.
     * Unlike the other modes, the win counters are bumped before recordHeroUse runs. The tier test
     * compares enum ordinals, so it depends on the declaration order of ArenaTier.
     */
    public static void onColiseumAttack(IUser<?> user, Collection<UnitType> heroLineup, int heroesRemaining, int enemyPower,
    	ArenaTier currentTier,
            boolean wasVictory, boolean didRetreat) throws ClientErrorCodeException {
        // Starts as LOSS, so a battle that is neither won nor retreated from still counts as hero
        // use.
        CombatOutcome outcome = CombatOutcome.LOSS;
        if (wasVictory) {
        	outcome = CombatOutcome.WIN;
        	if (currentTier.ordinal() >= ArenaTier.SILVER.ordinal()) {
                user.incQuestCounter("COLISEUM_SILVER+_WIN");
            }
            for (UnitType unitType : heroLineup) {
                user.incQuestCounter("WIN_COLISEUM_WITH_" + unitType);
            }
        } else if (didRetreat) {
            outcome = CombatOutcome.RETREAT;
        }
        recordHeroUse(user, heroLineup, outcome);
        if (outcome == CombatOutcome.WIN) {
        int ourPower = UnitStats.getTeamPower(user, heroLineup);
        // Coliseum wins feed both the coliseum-specific contest tasks and the generic BATTLE_WON
        // tasks, so each win is recorded twice under different task types.
        recordContestBattleWin(ContestTaskType.COLISEUM_BATTLES_WON, user, heroLineup, heroesRemaining, ourPower, enemyPower);
        recordContestBattleWin(ContestTaskType.BATTLE_WON, user, heroLineup, heroesRemaining, ourPower, enemyPower);
	    }
    }

    /**
     * The 20K threshold sums UnitStats.getPower over each enemy, while the contest amount uses
     * UnitStats.getTeamPower on the same list. The two figures come from different calls.
     */
    public static void onCryptRaidAttack(IUser<?> user, HeroLineup heroLineup, int heroesRemaining, List<? extends IHero<?>> enemies,
        CombatOutcome outcome) throws ClientErrorCodeException {
        recordHeroUse(user, heroLineup, outcome);
        if (outcome == CombatOutcome.WIN) {
            int totalPower = 0;
            for (IHero<?> enemy : enemies) {
                totalPower += UnitStats.getPower(enemy);
            }
            // Counted once per winning battle whose summed enemy power is at least 20000; lower
            // totals add nothing.
            if (totalPower >= 20000) {
                user.incQuestCounter("CRYPT_20K_WIN");
            }

            int ourPower = UnitStats.getTeamPower(user, heroLineup.heroes);
            int enemyPower = UnitStats.getTeamPower(enemies);
            recordContestBattleWin(ContestTaskType.BATTLE_WON, user, heroLineup.heroes, heroesRemaining, ourPower, enemyPower);
        }
    }

    /**
     * For these modes only hero use and the generic BATTLE_WON contest progress are recorded.
     */
    public static void onDifficultyModeAttack(IUser<?> user, Collection<UnitType> heroLineup, int heroesRemaining, int enemyPower, GameMode gameMode, ModeDifficulty difficulty, CombatOutcome outcome)
            throws ClientErrorCodeException {
        recordHeroUse(user, heroLineup, outcome);
        if (outcome == CombatOutcome.WIN) {
            int ourPower = UnitStats.getTeamPower(user, heroLineup);
            recordContestBattleWin(ContestTaskType.BATTLE_WON, user, heroLineup, heroesRemaining, ourPower, enemyPower);
        }
    }

    /**
     * recordHeroUseData skips mercenaries, but the WIN_EXPEDITION_WITH_ loop below counts every
     * entry, mercenaries included. The lineup is turned into a Set of types for the contest calls,
     * so duplicate types collapse.
     */
    public static void onExpeditionAttack(IUser<?> user, List<HeroData> heroLineup, int heroesRemaining, int enemyPower, int lineupTier, int tier, CombatOutcome outcome)
            throws ClientErrorCodeException {
        recordHeroUseData(user, heroLineup, outcome);
        if (outcome == CombatOutcome.WIN) {
            Set<UnitType> ourLineup = HeroHelper.getTypes(heroLineup);
            int ourPower = UnitStats.getTeamPower(user, ourLineup);
            // The cases deliberately fall through, so a higher tier also credits every lower tier.
            // For example, tier 3 records EXPEDITION_3, HARD and NORM battle wins, and then
            // BATTLE_WON after the switch. Tier 1, or any unlisted value, records NORM only.
            switch (tier) {
                case 4:
                    recordContestBattleWin(ContestTaskType.EXPEDITION_4_BATTLE_WON, user, ourLineup, heroesRemaining, ourPower, enemyPower);
                case 3:
                    recordContestBattleWin(ContestTaskType.EXPEDITION_3_BATTLE_WON, user, ourLineup, heroesRemaining, ourPower, enemyPower);
                case 2:
                    recordContestBattleWin(ContestTaskType.EXPEDITION_HARD_BATTLE_WON, user, ourLineup, heroesRemaining, ourPower, enemyPower);
                    // Reached for tiers 2, 3 and 4, so the hard-expedition quests count any win at
                    // tier 2 or above.
                    recordHardExpeditionWinQuests(user, heroLineup, ourLineup);
                case 1:
                default:
                    recordContestBattleWin(ContestTaskType.EXPEDITION_NORM_BATTLE_WON, user, ourLineup, heroesRemaining, ourPower, enemyPower);
            }

            for (HeroData data : heroLineup) {
                user.incQuestCounter("WIN_EXPEDITION_WITH_" + data.type);
            }

            recordContestBattleWin(ContestTaskType.BATTLE_WON, user, ourLineup, heroesRemaining, ourPower, enemyPower);
        }
    }

    /**
     * The per-hero counters (win and MASTERY_POINT) iterate the HeroData list, while the
     * combination checks use the type set. An "AND" quest needs both types present; a "NO" quest
     * needs the first type and the absence of the other.
     */
    private static void recordHardExpeditionWinQuests(IUser<?> user, List<HeroData> data, Set<UnitType> ourLineup) {
        for (HeroData hero : data) {
            user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_" + hero.type);
            user.incQuestCounter("MASTERY_POINT_" + hero.type);
        }
        if (ourLineup.contains(UnitType.BROZERKER) && ourLineup.contains(UnitType.DRAGON_LADY)) {
            user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_BROZERKER_AND_DRAGON_LADY");
        }
        if (ourLineup.contains(UnitType.DARK_DRACUL) && ourLineup.contains(UnitType.UNSTABLE_UNDERSTUDY)) {
            user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_DARK_DRACUL_AND_UNSTABLE_UNDERSTUDY");
        }
        if (ourLineup.contains(UnitType.ZOMBIE_SQUIRE) && !ourLineup.contains(UnitType.FAITH_HEALER)) {
            user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_ZOMBIE_SQUIRE_NO_FAITH_HEALER");
        }
        if (ourLineup.contains(UnitType.GROOVY_DRUID) && !ourLineup.contains(UnitType.BROZERKER)) {
            user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_GROOVY_DRUID_NO_BROZERKER");
        }
        if (ourLineup.contains(UnitType.SAVAGE_CUTIE) && !ourLineup.contains(UnitType.SKELETON_KING)) {
            user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_SAVAGE_CUTIE_NO_SKELETON_KING");
        }
        if (ourLineup.contains(UnitType.AQUATIC_MAN) && !ourLineup.contains(UnitType.NINJA_DWARF)) {
            user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_AQUATIC_MAN_NO_NINJA_DWARF");
        }
        if (ourLineup.contains(UnitType.BONE_DRAGON) && !ourLineup.contains(UnitType.ORC_MONK)
    			&& !ourLineup.contains(UnitType.BARDBARIAN)) {
    		user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_BONE_DRAGON_NO_ORC_MONK_OR_BARDBARIAN");
    	}
    	if (ourLineup.contains(UnitType.MINOTAUR) && ourLineup.contains(UnitType.BROZERKER)) {
    		user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_MINOTAUR_AND_BROZERKER");
    	}
    	if (ourLineup.contains(UnitType.SPIKEY_DRAGON) && ourLineup.contains(UnitType.DARK_DRACUL)) {
    		user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_SPIKEY_DRAGON_AND_DARK_DRACUL");
    	}
    	// Uses UnitStats.isDragon on each lineup type; the break makes the counter rise at most
    	// once per win, however many dragons join the SKELETON_KING.
    	if (ourLineup.contains(UnitType.SKELETON_KING)) {
    		for (UnitType type : ourLineup) {
    			if (UnitStats.isDragon(type)) {
    				user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_SKELETON_KING_AND_ANY_DRAGON");
    				break;
    			}
    		}
    	}
    	if (ourLineup.contains(UnitType.ETERNAL_ENCHANTER) && ourLineup.contains(UnitType.MAGIC_DRAGON)) {
    		user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_ETERNAL_ENCHANTER_AND_MAGIC_DRAGON");
    	}
    	if (ourLineup.contains(UnitType.DRAGZILLA) && ourLineup.contains(UnitType.VILE_BILE)) {
    		user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_DRAGZILLA_AND_VILE_BILE");
    	}
    	if (ourLineup.contains(UnitType.RAGING_REVENANT) && ourLineup.contains(UnitType.SKELETON_KING)) {
    		user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_RAGING_REVENANT_AND_SKELETON_KING");
    	}
    	if (ourLineup.contains(UnitType.ANGELIC_HERALD) && ourLineup.contains(UnitType.SATYR)) {
    		user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_ANGELIC_HERALD_AND_SATYR");
    	}
    	if (ourLineup.contains(UnitType.WEREDRAGON) && ourLineup.contains(UnitType.TRIPLE_THREAT)) {
    		user.incQuestCounter("WIN_HARD_EXPEDITION_WITH_WEREDRAGON_AND_TRIPLE_THREAT");
    	}
    }

    /**
     * The same intended fall-through as in onExpeditionAttack: tier 4 records the finished and
     * heroes-left tasks for tiers 4, 3, HARD and NORM. Any other tier value records NORM only.
     */
    public static void onExpeditionCompleted(IUser<?> user, int heroesRemaining, int tier) throws ClientErrorCodeException {
        switch (tier) {
            case 4:
                recordExpeditionCompleted(user, heroesRemaining, ContestTaskType.EXPEDITION_4_FINISHED, ContestTaskType.EXPEDITION_4_HEROES_LEFT);
            case 3:
                recordExpeditionCompleted(user, heroesRemaining, ContestTaskType.EXPEDITION_3_FINISHED, ContestTaskType.EXPEDITION_3_HEROES_LEFT);
            case 2:
                recordExpeditionCompleted(user, heroesRemaining, ContestTaskType.EXPEDITION_HARD_FINISHED, ContestTaskType.EXPEDITION_HARD_HEROES_LEFT);
            case 1:
            default:
                recordExpeditionCompleted(user, heroesRemaining, ContestTaskType.EXPEDITION_NORM_FINISHED, ContestTaskType.EXPEDITION_NORM_HEROES_LEFT);
        }
    }

    /**
     * The finished task always gets 1 per completion; the heroes-left task is recorded only when
     * heroes survived, so a zero count is never sent.
     */
    private static void recordExpeditionCompleted(IUser<?> user, int heroesRemaining, ContestTaskType expeditionType, ContestTaskType heroesRemainingType) throws ClientErrorCodeException {
        ContestHelper.tryRecordTasks(user, expeditionType, 1);
        if (heroesRemaining > 0) {
            ContestHelper.tryRecordTasks(user, heroesRemainingType, heroesRemaining);
        }
    }

    /**
     * Gold or higher, measured by ArenaTier ordinal, qualifies for FIGHT_PIT_GOLD+_WIN. As in the
     * coliseum, a win feeds both the pit-specific and the generic contest tasks.
     */
    public static void onFightPitAttack(IUser<?> user, Collection<UnitType> heroLineup, int heroesRemaining, int enemyPower, ArenaTier currentTier, CombatOutcome outcome)
            throws ClientErrorCodeException {
        recordHeroUse(user, heroLineup, outcome);
        if (outcome == CombatOutcome.WIN) {
            if (currentTier.ordinal() >= ArenaTier.GOLD.ordinal()) {
                user.incQuestCounter("FIGHT_PIT_GOLD+_WIN");
            }
            for (UnitType unitType : heroLineup) {
                user.incQuestCounter("WIN_FIGHT_PIT_WITH_" + unitType);
            }

            if (heroLineup.contains(UnitType.BROZERKER) && heroLineup.contains(UnitType.DRAGON_LADY)) {
                user.incQuestCounter("WIN_FIGHT_PIT_WITH_BROZERKER_AND_DRAGON_LADY");
            }
            if (heroLineup.contains(UnitType.DARK_DRACUL) && heroLineup.contains(UnitType.UNSTABLE_UNDERSTUDY)) {
                user.incQuestCounter("WIN_FIGHT_PIT_WITH_DARK_DRACUL_AND_UNSTABLE_UNDERSTUDY");
            }

            int ourPower = UnitStats.getTeamPower(user, heroLineup);
            recordContestBattleWin(ContestTaskType.FIGHT_PIT_BATTLES_WON, user, heroLineup, heroesRemaining, ourPower, enemyPower);
            recordContestBattleWin(ContestTaskType.BATTLE_WON, user, heroLineup, heroesRemaining, ourPower, enemyPower);
        }
    }

    /**
     * WAR_BATTLES_DONE is recorded for every outcome, including losses and retreats, and
     * WAR_ALL_BATTLES_DONE is added when this was the last guild battle (remaining == 0). Hero use
     * goes through the Collection overload, so unlike boss pit and crypt the mercenary type is
     * also counted.
     */
    public static void onGuildWarAttack(IUser<?> user, HeroLineup heroLineup, List<? extends IHero<?>> suppliedEnemyTeam, CombatOutcome outcome, int heroesRemaining,
            int guildBattlesRemaining) throws ClientErrorCodeException {
        recordHeroUse(user, heroLineup.heroes, outcome);
        ContestHelper.tryRecordTasks(user, ContestTaskType.WAR_BATTLES_DONE, 1);
        if (guildBattlesRemaining == 0) {
            ContestHelper.tryRecordTasks(user, ContestTaskType.WAR_ALL_BATTLES_DONE, 1);
        }
        if (outcome == CombatOutcome.WIN) {
            int ourPower = UnitStats.getTeamPower(user, heroLineup.heroes);
            int enemyPower = UnitStats.getTeamPower(suppliedEnemyTeam);
            recordContestBattleWin(ContestTaskType.WAR_BATTLES_WON, user, heroLineup.heroes, heroesRemaining, ourPower, enemyPower);
            recordContestBattleWin(ContestTaskType.BATTLE_WON, user, heroLineup.heroes, heroesRemaining, ourPower, enemyPower);
        }
    }

    public static void onTitanTempleAttack(IUser<?> user, Collection<Unit> heros, int heroesRemaining, int enemyPower, UnitType titanType, CombatOutcome outcome)
            throws ClientErrorCodeException {
        // Each Unit is turned into its type; the List keeps duplicates and order, and it is used
        // for every counter and power call below.
        List<UnitType> heroesUsed = new ArrayList<UnitType>();
        for (Unit unit : heros) {
            heroesUsed.add(unit.getData().getType());
        }

        recordHeroUse(user, heroesUsed, outcome);
        if (outcome == CombatOutcome.WIN) {
            for (UnitType unitType : heroesUsed) {
                user.incQuestCounter("BEAT_TITAN_" + titanType + "_WITH_" + unitType);
            }

            if (heroesUsed.contains(UnitType.RABID_DRAGON)) {
                int hippieCount = 0;
                // Stops scanning once two hippie types are found, since two is all the check
                // needs.
                for (int ii = 0; ii < HIPPY_UNIT_TYPES.length && hippieCount < 2; ++ii) {
                    if (heroesUsed.contains(HIPPY_UNIT_TYPES[ii])) {
                        hippieCount += 1;
                    }
                }

                if (hippieCount >= 2) {
                    user.incQuestCounter("BEAT_TITAN_WITH_RABID_DRAGON_AND_HIPPIES");
                }
            }

            if (heroesUsed.contains(UnitType.STORM_DRAGON)) {
            	int electricalCount = 0;
                // Counts heroes, not skills: the break moves on to the next unit after its first
                // ELECTRICAL skill. Three such heroes are needed, and the STORM_DRAGON itself
                // counts if it has one.
                for (Unit unit : heros) {
                	for (SkillType skill : unit.getData().getSkillTypes()) {
                		if (SkillStats.getDamageSubType(skill) == DamageSubType.ELECTRICAL) {
                			electricalCount++;
                			break;
                		}
                	}
                }
                
                if (electricalCount >= 3) {
                	user.incQuestCounter("BEAT_TITAN_WITH_STORM_DRAGON_AND_ELECTRIC");
                }
            }

            int ourPower = UnitStats.getTeamPower(user, heroesUsed);
            recordContestBattleWin(ContestTaskType.BATTLE_WON, user, heroesUsed, heroesRemaining, ourPower, enemyPower);
        }
    }

    /**
     * Records up to four kinds of contest progress for one win. Heroes-left is capped at the
     * lineup size, so 6 remaining with a 5-hero lineup records 5. Types whose helpers return null
     * skip that step; expedition types get only the battle-won and power-defeated steps.
     */
    private static void recordContestBattleWin(ContestTaskType battleWinType, IUser<?> user, Collection<UnitType> heroLineup, int heroesRemaining, int ourPower, int enemyPower)
            throws ClientErrorCodeException {
        // Battle won
        ContestHelper.tryRecordBattleWinTasks(user, battleWinType, heroLineup);

        // Battle power defeated
        ContestTaskType powerDefeatedType = getPowerDefeatedTaskType(battleWinType);
        if (powerDefeatedType != null) {
            ContestHelper.tryRecordTasks(user, powerDefeatedType, enemyPower);
        }

        // Battle heroes left
        ContestTaskType heroesLeftType = getHeroesRemainingTaskType(battleWinType);
        if (heroesLeftType != null) {
            ContestHelper.tryRecordTasks(user, heroesLeftType, Math.min(heroesRemaining, heroLineup.size()));
        }

        // Battle power defeated above own
        ContestTaskType powerDefeatedAboveOwn = getPowerDefeatedAboveOwnTaskType(battleWinType);
        if (powerDefeatedAboveOwn != null) {
            // Only active contests holding this task are visited, and each matching task in a
            // contest is evaluated with its own percentage from taskData.
            Collection<ContestInfo> contestsToCheck = SpecialEventsHelper.getActiveContestsWithTask(user, powerDefeatedAboveOwn);
            for (ContestInfo contestInfo : contestsToCheck) {
                for (ContestTaskInfo taskInfo : contestInfo.tasks.tasks) {
                    if (taskInfo.type == powerDefeatedAboveOwn) {
                        // The percentage falls back to 0 when taskData does not parse. A
                        // power-above-own task therefore with unparsable data credits only the
                        // enemy power above 100% of ours.
                        int percentOurs = ParseUtil.parseIntOr(taskInfo.taskData, 0);
                        // Integer arithmetic gives the enemy power threshold. Example: 20 percent
                        // and ourPower 10000 give 8000 needed, so an enemy of 9000 records 1000
                        // and an enemy of 7000 records nothing.
                        int powerNeededToWin = (100 - percentOurs) * ourPower / 100;
                        int amount = enemyPower - powerNeededToWin;
                        if (amount > 0) {
                            ContestHelper.recordTasks(user, contestInfo, taskInfo, amount);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for battle types without a power-defeated variant; recordContestBattleWin
     * checks for null before recording.
     */
    private static ContestTaskType getPowerDefeatedTaskType(ContestTaskType battleWinType) {
        switch (battleWinType) {
            case BATTLE_WON:
                return ContestTaskType.BATTLE_POWER_DEFEATED;
            case EXPEDITION_NORM_BATTLE_WON:
                return ContestTaskType.EXPEDITION_NORM_POWER_DEFEATED;
            case EXPEDITION_HARD_BATTLE_WON:
                return ContestTaskType.EXPEDITION_HARD_POWER_DEFEATED;
            case EXPEDITION_3_BATTLE_WON:
                return ContestTaskType.EXPEDITION_3_POWER_DEFEATED;
            case EXPEDITION_4_BATTLE_WON:
                return ContestTaskType.EXPEDITION_4_POWER_DEFEATED;
            case FIGHT_PIT_BATTLES_WON:
                return ContestTaskType.FIGHT_PIT_POWER_DEFEATED;
            case COLISEUM_BATTLES_WON:
                return ContestTaskType.COLISEUM_POWER_DEFEATED;
            case WAR_BATTLES_WON:
                return ContestTaskType.WAR_POWER_DEFEATED;
            default:
                return null;
        }
    }

    /**
     * Only the generic, fight pit, coliseum and war types have a heroes-left variant, so
     * expedition battle wins never record heroes left here.
     */
    private static ContestTaskType getHeroesRemainingTaskType(ContestTaskType battleWinType) {
        switch (battleWinType) {
            case BATTLE_WON:
                return ContestTaskType.BATTLE_HEROES_LEFT;
            case FIGHT_PIT_BATTLES_WON:
                return ContestTaskType.FIGHT_PIT_HEROES_LEFT;
            case COLISEUM_BATTLES_WON:
                return ContestTaskType.COLISEUM_HEROES_LEFT;
            case WAR_BATTLES_WON:
                return ContestTaskType.WAR_HEROES_LEFT;
            default:
                return null;
        }
    }

    /**
     * Mirrors the heroes-left mapping; every other type returns null, and the contest scan in
     * recordContestBattleWin is then skipped.
     */
    private static ContestTaskType getPowerDefeatedAboveOwnTaskType(ContestTaskType battleWinType) {
        switch (battleWinType) {
            case BATTLE_WON:
                return ContestTaskType.BATTLE_POWER_DEFEATED_ABOVE_OWN;
            case FIGHT_PIT_BATTLES_WON:
                return ContestTaskType.FIGHT_PIT_POWER_DEFEATED_ABOVE_OWN;
            case COLISEUM_BATTLES_WON:
                return ContestTaskType.COLISEUM_POWER_DEFEATED_ABOVE_OWN;
            case WAR_BATTLES_WON:
                return ContestTaskType.WAR_POWER_DEFEATED_ABOVE_OWN;
            default:
                return null;
        }
    }

    /**
     * A non-positive amount is rejected, and the quest must be started first. If the quest defines
     * a sacrifice item, that takes precedence over a sacrifice resource; with neither defined the
     * call fails with ERROR.
     */
    public static void doSacrifice(IUser<?> user, int questId, int amount) throws ClientErrorCodeException {
        if (amount <= 0) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }
        QuestHelper.ensureQuestStarted(user, questId);
        ItemType itemType = QuestStats.getSacrificeItem(questId);
        ResourceType resourceType = QuestStats.getSacrificeResource(questId);
        if (itemType != null) {
            doSacrifice(user, questId, amount, itemType);
        } else if (resourceType != null) {
            doSacrifice(user, questId, amount, resourceType);
        } else {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }
    }

    /**
     * The charge runs first, so if chargeUser throws, the quest counter is not advanced. The
     * counter key is built from the resource name and the quest id.
     */
    private static void doSacrifice(IUser<?> user, int questId, int amount, ResourceType resourceType) throws ClientErrorCodeException {
        UserHelper.chargeUser(user, resourceType, amount, new String[] { "legendary sacrifice", Integer.toString(questId) });
        user.incQuestCounter(QuestStats.getSacrificeKey(resourceType.name(), questId), amount);
    }

    /**
     * The item count is checked first and DONT_HAVE_ITEM is thrown when too few are held; only
     * then are the items removed and the counter increased by the same amount.
     */
    private static void doSacrifice(IUser<?> user, int questId, int amount, ItemType itemType) throws ClientErrorCodeException {
        if (user.getItemAmount(itemType) < amount) {
            throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_ITEM);
        }
        UserHelper.removeItem(user, itemType, amount, "legendary sacrifice", Integer.toString(questId));
        user.incQuestCounter(QuestStats.getSacrificeKey(itemType.name(), questId), amount);
    }

    /**
     * Consumes amount LEGENDARY_QUEST_SKIP items after checking that enough are held, then
     * completes the quest with a single completeQuest call.
     */
    public static void doQuestSkip(IUser<?> user, int questId, int amount) throws ClientErrorCodeException {
        if (amount <= 0) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }
        QuestHelper.ensureQuestStarted(user, questId);
        ItemType itemType = ItemType.LEGENDARY_QUEST_SKIP;
        if (itemType == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }
        if (user.getItemAmount(itemType) < amount) {
            throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_ITEM);
        }
        UserHelper.removeItem(user, itemType, amount, "legendary quest skip: " + questId, QuestStats.getDisplayStringKey(questId));
        QuestHelper.completeQuest(questId, user, true);
    }

    /**
     * A legendary quest of the hero was completed: once all of the hero's are, the hero becomes
     * legendary (its legendary skill unlocks).
     */
    public static void onQuestCompleted(IUser<?> user, UnitType unitType) throws ClientErrorCodeException {
        IHero<?> hero = user.getHero(unitType);
        // Starts true only for a hero that is owned and not yet legendary. The non-short-circuit
        // &= then requires every legendary quest of that type to have been completed at least
        // once. With an empty quest list, an owned non-legendary hero is promoted.
        boolean unlockedSkill = hero != null && !hero.isLegendary();
        for (Integer questId : QuestHelper.getLegendaryQuests(unitType)) {
            unlockedSkill &= user.getQuestCompletionCount(questId) > 0;
        }
        if (unlockedSkill) {
            HeroHelper.makeLegendary(user, unitType);
        }
        // The event is sent on every call; its flag tells listeners whether this particular
        // completion made the hero legendary.
        EventHelper.dispatchEvent(new LegendaryQuestCompletedEvent(unitType, unlockedSkill));
    }

    public static void checkForQuestChanges(IUser<?> user) throws ClientErrorCodeException {
        // Daily values are refreshed before quest progress is re-evaluated, so that progress
        // checks see the current day's state.
        DailyActivityHelper.checkAndUpdateDailyValues(user);
        QuestHelper.onQuestProgress(user, "");
    }

    /**
     * Builds "USE_" plus the type name. Despite the parameter name, it is called for every hero
     * type in a lineup, not only bosses.
     */
    private static String getGenericUseKey(UnitType boss) {
        return "USE_" + boss;
    }

    /**
     * A retreat records nothing. Every other outcome counts each lineup hero once, except the
     * entry equal to mercenaryType.
     */
    private static void recordHeroUse(IUser<?> user, HeroLineup heroLineup, CombatOutcome outcome) {
        if (outcome != CombatOutcome.RETREAT) {
            for (UnitType type : heroLineup.heroes) {
                if (type != heroLineup.mercenaryType) {
                    user.incQuestCounter(getGenericUseKey(type));
                }
            }
        }
    }

    /**
     * Has no mercenary filter, because plain type collections carry no mercenary marker; callers
     * passing such lists have their mercenaries counted.
     */
    private static void recordHeroUse(IUser<?> user, Collection<UnitType> heroes, CombatOutcome outcome) {
        if (outcome != CombatOutcome.RETREAT) {
            for (UnitType type : heroes) {
                user.incQuestCounter(getGenericUseKey(type));
            }
        }
    }

    /**
     * Filters on the per-hero isMercenary flag, the HeroData counterpart of the mercenaryType
     * check.
     */
    private static void recordHeroUseData(IUser<?> user, Collection<HeroData> heroes, CombatOutcome outcome) {
        if (outcome != CombatOutcome.RETREAT) {
            for (HeroData heroData : heroes) {
                if (!heroData.isMercenary) {
                    user.incQuestCounter(getGenericUseKey(heroData.type));
                }
            }
        }
    }

    /**
     * Adds the earned amount to a running total rather than counting calls.
     */
    public static void onGoldEarned(IUser<?> user, int amount) {
        user.incQuestCounter("GOLD_EARNED", amount);
    }

    public static void onStaminaSpend(IUser<?> user, int amount) {
        user.incQuestCounter("STAMINA_SPEND", amount);
    }

    /**
     * Only won battles feed these counters. Healing and sub-type damage are floats that are
     * truncated to int before they are added. Each key is suffixed or prefixed with the dealing
     * hero's type, so progress is kept per hero.
     */
    public static void recordAttackBaseInformation(IUser<?> user, AttackBase toLog) {
        if (toLog.outcome != CombatOutcome.WIN) {
            return;
        }

        for (Entry<UnitType, DamageInfo> entry : toLog.damageDoneInfo.entrySet()) {
            DamageInfo damageInfo = entry.getValue();
            if (damageInfo.amountHealed > 0) {
                user.incQuestCounter("HEAL_DAMAGE_" + entry.getKey(), (int) damageInfo.amountHealed.floatValue());
            }
            for (Entry<HeroTag, Float> subEntry : damageInfo.subTypeDamage.entrySet()) {
                user.incQuestCounter("DEAL_DAMAGE_" + subEntry.getKey() + "_" + entry.getKey(), subEntry.getValue().intValue());
            }
            for (Map.Entry<String, Integer> legendaryEntry : damageInfo.legendaryData.entrySet()) {
                // A key ending in "UNUSED" is a zero-check: it adds 1 only when its value is 0 and
                // is otherwise skipped. Example: hero H with "X_UNUSED" = 0 increments H_X_UNUSED
                // by 1; a value of 2 adds nothing. Every other key adds its value as is.
                if (legendaryEntry.getKey().endsWith("UNUSED")) {
                    if (legendaryEntry.getValue() == 0) {
                        user.incQuestCounter(entry.getKey() + "_" + legendaryEntry.getKey(), 1);
                    }
                    continue;
                }
                user.incQuestCounter(entry.getKey() + "_" + legendaryEntry.getKey(), legendaryEntry.getValue());
            }
        }
    }

    /**
     * A linear scan over the collection; it returns false for an empty collection.
     */
    private static boolean containsHero(Collection<HeroData> heroes, UnitType type) {
        boolean heroOnTeam = false;
        for (HeroData heroData : heroes) {
            if (heroData.type == type) {
                heroOnTeam = true;
                break;
            }
        }
        return heroOnTeam;
    }

    /**
     * Returns true at the first unlocked legendary quest that is ready to act on or has never been
     * viewed. Readiness depends on the quest type: multi-day quests need today's progress,
     * sacrifice quests need enough items or resources on hand to cover the remaining amount, and
     * any other type needs its progress at or above the target.
     */
    public static <Hero extends IHero<?>> boolean shouldShowRedDot(IUser<Hero> user, UnitType unitType, ContentUpdate unlockUpdate) {
        // No red dots before the 2.1 content update.
        if (unlockUpdate.ordinal() < ContentUpdate.R2_1.ordinal()) {
            return false;
        }

        // We don't show red dots for legendaries.
        Hero hero = user.getHero(unitType);
        if (hero == null || hero.isLegendary()) {
            return false;
        }

        for (Integer questId : QuestHelper.getLegendaryQuests(unitType)) {
            if (questId == null || !QuestHelper.isUnlocked(questId, user)) {
                continue;
            }
            LegendaryQuestType questType = QuestStats.getLegendaryQuestType(questId);
            if (isMultiDay(questType)) {
                if (QuestHelper.requiresProgressToday(questId, user)) {
                    return true;
                }
            } else if (questType == LegendaryQuestType.SACRIFICE_ITEMS) {
                ItemType itemType = QuestStats.getSacrificeItem(questId);
                // Example: with 50 items still to sacrifice and 50 held, the dot shows because the
                // full remaining amount can be paid at once.
                if (itemType != null && user.getItemAmount(itemType) >= QuestStats.getSacrificeAmountRemaining(user, questId)) {
                    return true;
                }
            } else if (questType == LegendaryQuestType.SACRIFICE_RESOURCES) {
                ResourceType resourceType = QuestStats.getSacrificeResource(questId);
                if (resourceType != null && user.getResource(resourceType) >= QuestStats.getSacrificeAmountRemaining(user, questId)) {
                    return true;
                }
            } else {
                // A target of 0 or less is treated as not ready, so quests without a denominator
                // never trigger the dot through progress.
                int target = QuestHelper.getProgressDenominator(questId, user);
                if (target > 0 && QuestHelper.getProgressNumerator(questId, user) >= target) {
                    return true;
                }
            }

            // See if the player has never viewed this quest.
            if (user.getQuestCounter(QuestHelper.getViewedKey(questId)) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null returns false, because requiresConsecutiveDailyProgress guards null and the equality
     * tests fail for it.
     */
    public static boolean isMultiDay(LegendaryQuestType questType) {
        return requiresConsecutiveDailyProgress(questType) || questType == LegendaryQuestType.HERO_ABSTINENCE || questType == LegendaryQuestType.FULL_MOON ||
                questType == LegendaryQuestType.QUARTER_MOON;
    }

    /**
     * The null guard is required because a switch on a null enum reference throws a
     * NullPointerException.
     */
    public static boolean requiresConsecutiveDailyProgress(LegendaryQuestType questType) {
        if (questType == null) {
            return false;
        }

        switch (questType) {
        case SACRIFICE_ITEM_CONSECUTIVE:
        case WIN_COLISEUM_CONSECUTIVE:
        case WIN_FIGHT_PIT_CONSECUTIVE:
        case CHAT_CONSECUTIVE:
            return true;
        default:
            return false;
        }
    }

    /**
     * Mercenaries are never restricted. Otherwise the hero should be kept out of play while any
     * HERO_ABSTINENCE legendary quest for its type is both unlocked and started.
     */
    public static boolean shouldNotUseHero(IUser<?> user, IHero<?> data) {
    	if (data.isMercenary()) {
    		return false;
    	}
    	
        for (Integer questId : QuestHelper.getLegendaryQuests(data.getType())) {
            if (questId == null) {
                continue;
            }
            LegendaryQuestType legendaryQuestType = QuestStats.getLegendaryQuestType(questId);
            if (legendaryQuestType == LegendaryQuestType.HERO_ABSTINENCE && QuestHelper.isUnlocked(questId, user) &&
                QuestHelper.isStarted(questId, user)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * The chat type string is appended as given, so each distinct value has a separate counter.
     */
    public static void onGlobalChat(IUser<?> user, String chatType) {
        user.incQuestCounter("CHAT_TYPE_" + chatType);
    }

    /**
     * The key is the chest enum name followed by "_CHEST_OPEN", and it is increased by the number
     * of chests opened.
     */
    public static void onChestOpen(IUser<?> user, ChestType chestType, int amount) {
        user.incQuestCounter(chestType.name() + "_CHEST_OPEN", amount);
    }
    
    public static void onMerchantPurchase(IUser<?> user) {
        user.incQuestCounter("BUY_MERCHANT_ITEM");
    }
    public static void onClaimStaminaRewards(IUser<?> user) {
        user.incQuestCounter("COLLECT_FREE_STAMINA");
    }
}
