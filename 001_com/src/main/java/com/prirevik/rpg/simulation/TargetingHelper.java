/*
 * Filters the units and projectiles of an entity's scene through chains of TargetTest predicates
 * to answer targeting queries: all enemies, one ally chosen by a reducer, or whether any match
 * exists. Public overloads choose a team predicate and pass up to four extra tests to
 * getTargetsWrapper. That method adds an HP test and an untargetable-buff test, scans attackers
 * and then defenders in getTargetsCore, and frees the pooled tests afterwards. Result arrays come
 * from TempVars and go back to it either inside the single-target and has-target queries or
 * through the caller's freeTargets. Charm and pariah buffs change the team predicates, and
 * PoolableTest gives pooled tests a free-once lifecycle.
 */
package com.prirevik.rpg.simulation;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.buff.ICharmed;
import com.prirevik.rpg.game.buff.IConspirator;
import com.prirevik.rpg.game.buff.IPariah;
import com.prirevik.rpg.game.buff.IUntargetable;
import com.prirevik.rpg.game.buff.IUntargetableAlly;
import com.prirevik.rpg.game.buff.IUntargetableEnemy;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.game.objects.IScene;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.targettests.PoolableReducer;
import com.prirevik.rpg.simulation.targettests.RandomTargetReducers;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.TempVars;

public class TargetingHelper {
    
    /**
     * Passes only targets whose position lies inside Environment.PLAYABLE_BOUNDS; the source
     * entity is not consulted at all.
     */
    public static final TargetTest TARGET_IN_BOUNDS_TEST = new TargetTest() {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            return Environment.PLAYABLE_BOUNDS.contains(target.getPosition().x, target.getPosition().y);
        }
    };
    
    /**
     * Raw team comparison with no buff handling, so a charmed source or a pariah target is judged
     * by team number alone.
     */
    public static final TargetTest OTHER_TEAM_NUMBER_TEST = new TargetTest() {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            return self.getTeam() != target.getTeam();
        }
    };
    
    /**
     * Raw same-team check; the source passes its own test, so same-team queries can include the
     * source unit itself.
     */
    private static final TargetTest SAME_TEAM_NUMBER_TEST = new TargetTest() {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            return self.getTeam() == target.getTeam();
        }
    };

    /**
     * Ally test without the conspirator exception, and the order of checks matters. The source is
     * always its own ally before any buff is checked. IUntargetableAlly and IPariah targets are
     * then rejected, and only after that does charm invert the team comparison. Example: a charmed
     * source on team 1 treats a team 2 target as an ally and a team 1 target as not one.
     */
    public static final TargetTest ALLY_EXCLUDE_ENEMY_CONSPIRATOR = new TargetTest() {

        @Override
        public final boolean canTarget(Entity self, Entity target) {
            if (self == target) return true;
            
            if (target.hasBuff(IUntargetableAlly.class)) return false;
            if (target.hasBuff(IPariah.class)) return false;
            
            if (self.hasBuff(ICharmed.class)) {
                return self.getTeam() != target.getTeam();
            }
            
            return self.getTeam() == target.getTeam();
        }
    };
    
    private static final TargetTest ALLY_TEST = new TargetTest() {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            // Any target carrying IConspirator passes here, even one on the other team or one the
            // first test rejected for IPariah or IUntargetableAlly.
            return ALLY_EXCLUDE_ENEMY_CONSPIRATOR.canTarget(self, target) || target.hasBuff(IConspirator.class);
        }
    };
    
    /**
     * Enemy test for queries that want untargetable units. It checks playable bounds and excludes
     * the source, but unlike ENEMY_TEST it never rejects IUntargetableEnemy targets. A pariah
     * target is an enemy of everyone, including its own team.
     */
    private static final TargetTest UNTARGETABLE_ENEMY_TEST = new TargetTest() {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            if (!Environment.PLAYABLE_BOUNDS.contains(target.getPosition().x, target.getPosition().y)) return false;
            if (self == target) return false;

            if (target.hasBuff(IPariah.class)) return true;
            
            if (self.hasBuff(ICharmed.class)) {
                return self.getTeam() == target.getTeam();
            }

            return self.getTeam() != target.getTeam();
        }
    };
    
    /**
     * Enemy test without the playable-bounds check, so units outside the bounds still qualify.
     * Pariah wins over charm: a pariah target is always an enemy, and otherwise a charmed source
     * treats its own team as enemies. Example: a charmed team 1 source and a team 1 target without
     * pariah give true.
     */
    public static final TargetTest ANY_ENEMY_TEST = new TargetTest() {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            if (self == target) return false;
            if (target.hasBuff(IUntargetableEnemy.class)) return false;

            if (target.hasBuff(IPariah.class)) return true;
            
            if (self.hasBuff(ICharmed.class)) {
                return self.getTeam() == target.getTeam();
            }

            return self.getTeam() != target.getTeam();

        }
    };
    
    /**
     * Same rules as ANY_ENEMY_TEST, but the target must first be inside playable bounds; the
     * getEnemyTargets, getSingleEnemyTarget and hasEnemy methods use it.
     */
    private static final TargetTest ENEMY_TEST = new TargetTest() {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            if (!Environment.PLAYABLE_BOUNDS.contains(target.getPosition().x, target.getPosition().y)) return false;
            if (self == target) return false;
            if (target.hasBuff(IUntargetableEnemy.class)) return false;

            if (target.hasBuff(IPariah.class)) return true;
            
            if (self.hasBuff(ICharmed.class)) {
                return self.getTeam() == target.getTeam();
            }

            return self.getTeam() != target.getTeam();
        }
    };
    
    /**
     * Judges a projectile by the team of its parent, not its own. The self check runs first, so
     * the source passes even without a parent; any other parentless target fails.
     */
    public static final TargetTest PROJECTILE_ALLY_TEST = new TargetTest() {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            if (self == target) return true;
            if (target.getParent() == null) return false;
            return self.getTeam() == target.getParent().getTeam();
        }
    };
    
    /**
     * Mirror of PROJECTILE_ALLY_TEST: a parentless target never counts as an enemy, and the source
     * never targets itself.
     */
    public static final TargetTest PROJECTILE_ENEMY_TEST = new TargetTest() {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            if (self == target) return false;
            if (target.getParent() == null) return false;
            return self.getTeam() != target.getParent().getTeam();
        }
    };

    /**
     * Compares only x coordinates against the source's facing from AIHelper, and any direction
     * other than RIGHT is treated as facing left. Equal x passes, so a target level with the
     * source counts as both in front and behind.
     */
    public static final TargetTest IN_FRONT = new TargetTest() {

        @Override
        public final boolean canTarget(Entity self, Entity target) {
            if (AIHelper.getDirection(self) == Direction.RIGHT) {
                return self.getPosition().x <= target.getPosition().x;
            } else {
                return self.getPosition().x >= target.getPosition().x;
            }
        }
    };

    /**
     * Inverse of IN_FRONT with the same tie rule: a target at exactly the source's x passes both
     * tests.
     */
    public static final TargetTest BEHIND = new TargetTest() {

        @Override
        public final boolean canTarget(Entity self, Entity target) {
            if (AIHelper.getDirection(self) == Direction.RIGHT) {
                return self.getPosition().x >= target.getPosition().x;
            } else {
                return self.getPosition().x <= target.getPosition().x;
            }
        }
    };
    
    /**
     * Rejects Unit targets whose data type is one of the five listed types; every non-Unit target
     * passes.
     */
    public static final TargetTest NOT_BOSS = new TargetTest() {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            if ( ( target instanceof Unit &&  ( ((Unit)target).getData().getType() == UnitType.NPC_EVIL_WIZARD 
                    || ((Unit)target).getData().getType() == UnitType.NPC_GIANT_PLANT 
                    || ((Unit)target).getData().getType() == UnitType.NPC_GOLD_COLOSSUS 
                    )
                    ) ) {
                return false;
            } else if(target instanceof Unit && ( ((Unit)target).getData().getType() == UnitType.NPC_KING_IMP 
                    || ((Unit)target).getData().getType() == UnitType.NPC_BOSS_ABYSS_DRAGON )) {
                return false;
            } else {
                return true; 
            }
        }
    };
    
    /**
     * Passes only Unit targets whose type UnitStats.isHero accepts; non-Unit entities such as
     * projectiles always fail.
     */
    public static final TargetTest NOT_NPC = new TargetTest()  {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            if (target instanceof Unit) {
                return UnitStats.isHero(((Unit)target).getData().getType());
            } else {
                return false; 
            }
        }
    };
    
    /**
     * Pairs with same-team or ally queries, whose team tests otherwise let the source through.
     */
    public static final TargetTest NOT_SELF = new TargetTest()  {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            return (self != target);
        }
    };
    
    public static final TargetTest SELF = new TargetTest()  {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            return (self == target);
        }
    };
    
    /**
     * Checks run in order. A target whose parent has type DOPPELGANGER is rejected first, then a
     * target at or below zero HP, then a non-Unit. Last, a hero passes only without the UNSTABLE
     * tag. The parent is cast to Unit before its type is read.
     */
    public static final TargetTest DOPPELGANGER_BLACKLIST = new TargetTest()  {
        @Override
        public final boolean canTarget(Entity self, Entity target) {
            if ( target.getParent() != null ) {
                Unit parent = (Unit) target.getParent();
                if ( UnitType.DOPPELGANGER.equals(parent.getData().getType()) ) {
                    return false;
                }
            }
            
            if (target.getHP() <= 0 ) {
                return false;
            } else if (!(target instanceof Unit) ) {
                return false;
            } else {
                //only living heroes without the UNSTABLE tag qualify
                UnitType type = ((Unit) target).getData().getType();
                if (!UnitStats.isHero(type)) {
                    return false;
                } else {
                    return !UnitStats.hasTag(type, HeroTag.UNSTABLE);
                }
            }
        }
    };
    
    /**
     * Includes the conspirator exception, so a conspirator on the opposing team counts as an ally.
     */
    public static boolean isAlly(Unit unit, Unit other) {
    	return ALLY_TEST.canTarget(unit, other);
    }

    /**
     * Returns true if other is an ally of unit, not including possible buffs from CONSPIRATOR
     */
    public static boolean isAllyNotConspirator(Unit unit, Unit other) {
        return ALLY_EXCLUDE_ENEMY_CONSPIRATOR.canTarget(unit, other);
    }

    /**
     * ANY_ENEMY_TEST overloads skip the playable-bounds check. The returned array comes from
     * TempVars and the caller releases it with freeTargets, while the extra tests are auto-freed
     * after the scan.
     */
    public static Array<Unit> getAllEnemyTargets(Entity source) {
        return getTargetsWrapper(source, false, ANY_ENEMY_TEST, null, null, null, null);
    }
    
    public static Array<Unit> getAllEnemyTargets(Entity source, TargetTest test) {
        return getTargetsWrapper(source, false, ANY_ENEMY_TEST, test, null, null, null);
    }
    
    public static Array<Unit> getAllEnemyTargets(Entity source, TargetTest test1, TargetTest test2) {
        return getTargetsWrapper(source, false, ANY_ENEMY_TEST, test1, test2, null, null);
    }
    
    public static Array<Unit> getAllEnemyTargets(Entity source, TargetTest test1, TargetTest test2, TargetTest test3) {
        return getTargetsWrapper(source, false, ANY_ENEMY_TEST, test1, test2, test3, null);
    }
    
    public static Array<Unit> getAllEnemyTargets(Entity source, TargetTest test1, TargetTest test2, TargetTest test3, TargetTest test4) {
        return getTargetsWrapper(source, false, ANY_ENEMY_TEST, test1, test2, test3, test4);
    }
    
    /**
     * ENEMY_TEST overloads add the playable-bounds check on top of the enemy rules.
     */
    public static Array<Unit> getEnemyTargets(Entity source) {
        return getTargetsWrapper(source, false, ENEMY_TEST, null, null, null, null);
    }
    
    public static Array<Unit> getEnemyTargets(Entity source, TargetTest test) {
        return getTargetsWrapper(source, false, ENEMY_TEST, test, null, null, null);
    }
    
    public static Array<Unit> getEnemyTargets(Entity source, TargetTest test1, TargetTest test2) {
        return getTargetsWrapper(source, false, ENEMY_TEST, test1, test2, null, null);
    }
    
    public static Array<Unit> getEnemyTargets(Entity source, TargetTest test1, TargetTest test2, TargetTest test3) {
        return getTargetsWrapper(source, false, ENEMY_TEST, test1, test2, test3, null);
    }
    
    public static Array<Unit> getEnemyTargets(Entity source, TargetTest test1, TargetTest test2, TargetTest test3, TargetTest test4) {
        return getTargetsWrapper(source, false, ENEMY_TEST, test1, test2, test3, test4);
    }
    
    /**
     * Filters enemies, then lets the reducer pick one. The candidate array is freed before this
     * returns, so the reducer must not keep a reference to it.
     */
    public static Unit getSingleEnemyTarget(Entity source, TargetReducer reducer) {
        Array<Unit> targets = getTargetsWrapper(source, false, ENEMY_TEST, null, null, null, null);
        return getSingleTarget(source, targets, reducer);
    }

    public static Unit getSingleEnemyTarget(Entity source, TargetReducer reducer, TargetTest test) {
        Array<Unit> targets = getTargetsWrapper(source, false, ENEMY_TEST, test, null, null, null);
        return getSingleTarget(source, targets, reducer);
    }
    
    public static Unit getSingleEnemyTarget(Entity source, TargetReducer reducer, TargetTest test1, TargetTest test2) {
        Array<Unit> targets = getTargetsWrapper(source, false, ENEMY_TEST, test1, test2, null, null);
        return getSingleTarget(source, targets, reducer);
    }
    
    public static Unit getSingleEnemyTarget(Entity source, TargetReducer reducer, TargetTest test1, TargetTest test2, TargetTest test3) {
        Array<Unit> targets = getTargetsWrapper(source, false, ENEMY_TEST, test1, test2, test3, null);
        return getSingleTarget(source, targets, reducer);
    }
    
    public static Unit getSingleEnemyTarget(Entity source, TargetReducer reducer, TargetTest test1, TargetTest test2, TargetTest test3, TargetTest test4) {
        Array<Unit> targets = getTargetsWrapper(source, false, ENEMY_TEST, test1, test2, test3, test4);
        return getSingleTarget(source, targets, reducer);
    }
    
    /**
     * Stops at the first match, so it never builds the full enemy list.
     */
    public static boolean hasEnemy(Entity source, TargetTest test) {
        return hasTarget(source, ENEMY_TEST, test, null, null, null);
    }
    
    /**
     * Same-team overloads use the raw team number and ignore charm, pariah and conspirator buffs.
     * They include the source unit when it passes the HP and untargetable checks.
     */
    public static Array<Unit> getSameTeamTargets(Entity source) {
        return getTargetsWrapper(source, false, SAME_TEAM_NUMBER_TEST, null, null, null, null);
    }
    
    public static Array<Unit> getSameTeamTargets(Entity source, TargetTest test) {
        return getTargetsWrapper(source, false, SAME_TEAM_NUMBER_TEST, test, null, null, null);
    }
    
    public static Array<Unit> getSameTeamTargets(Entity source, TargetTest test1, TargetTest test2) {
        return getTargetsWrapper(source, false, SAME_TEAM_NUMBER_TEST, test1, test2, null, null);
    }
    
    public static Unit getSingleSameTeamTarget(Entity source, TargetReducer reducer) {
        Array<Unit> targets = getTargetsWrapper(source, false, SAME_TEAM_NUMBER_TEST, null, null, null, null);
        return getSingleTarget(source, targets, reducer);
    }

    public static Unit getSingleSameTeamTarget(Entity source, TargetReducer reducer, TargetTest test) {
        Array<Unit> targets = getTargetsWrapper(source, false, SAME_TEAM_NUMBER_TEST, test, null, null, null);
        return getSingleTarget(source, targets, reducer);
    }
    
    public static Unit getSingleSameTeamTarget(Entity source, TargetReducer reducer, TargetTest test1, TargetTest test2) {
        Array<Unit> targets = getTargetsWrapper(source, false, SAME_TEAM_NUMBER_TEST, test1, test2, null, null);
        return getSingleTarget(source, targets, reducer);
    }
    
    public static Unit getSingleSameTeamTarget(Entity source, TargetReducer reducer, TargetTest test1, TargetTest test2, TargetTest test3) {
        Array<Unit> targets = getTargetsWrapper(source, false, SAME_TEAM_NUMBER_TEST, test1, test2, test3, null);
        return getSingleTarget(source, targets, reducer);
    }
    
    public static boolean hasSameTeamTarget(Entity source, TargetTest test) {
        return hasTarget(source, SAME_TEAM_NUMBER_TEST, test, null, null, null);
    }
    
    public static boolean hasSameTeamTarget(Entity source, TargetTest test1, TargetTest test2, TargetTest test3) {
        return hasTarget(source, SAME_TEAM_NUMBER_TEST, test1, test2, test3, null);
    }
    
    /**
     * Ally overloads use ALLY_TEST, so conspirators are included and a charmed source gets the
     * other team as allies.
     */
    public static Array<Unit> getAllyTargets(Entity source) {
        return getTargetsWrapper(source, false, ALLY_TEST, null, null, null, null);
    }
    
    public static Array<Unit> getAllyTargets(Entity source, TargetTest test) {
        return getTargetsWrapper(source, false, ALLY_TEST, test, null, null, null);
    }
    
    public static Array<Unit> getAllyTargets(Entity source, TargetTest test1, TargetTest test2) {
        return getTargetsWrapper(source, false, ALLY_TEST, test1, test2, null, null);
    }
    
    public static Array<Unit> getAllyTargets(Entity source, TargetTest test1, TargetTest test2, TargetTest test3) {
        return getTargetsWrapper(source, false, ALLY_TEST, test1, test2, test3, null);
    }
    
    /**
     * skipCheckHP drops the HP test, so units at zero HP or below can be returned.
     */
    public static Array<Unit> getAllyTargets(Entity source, TargetTest test1, TargetTest test2, TargetTest test3, boolean skipCheckHP) {
        return getTargetsWrapper(source, false, ALLY_TEST, test1, test2, test3, null, skipCheckHP);
    }
     
    public static Array<Unit> getAllyTargets(Entity source, TargetTest test1, TargetTest test2, TargetTest test3, TargetTest test4, boolean skipCheckHP) {
        return getTargetsWrapper(source, false, ALLY_TEST, test1, test2, test3, test4, skipCheckHP);
    }
    
    public static Unit getSingleAllyTarget(Entity source, TargetReducer reducer) {
        Array<Unit> targets = getTargetsWrapper(source, false, ALLY_TEST, null, null, null, null);
        return getSingleTarget(source, targets, reducer);
    }

    public static Unit getSingleAllyTarget(Entity source, TargetReducer reducer, TargetTest test) {
        Array<Unit> targets = getTargetsWrapper(source, false, ALLY_TEST, test, null, null, null);
        return getSingleTarget(source, targets, reducer);
    }
    
    public static boolean hasAlly(Entity source, TargetTest test) {
        return hasTarget(source, ALLY_TEST, test, null, null, null);
    }
    
    /**
     * No team test: both sides qualify, still filtered by the HP test and the untargetable buff.
     */
    public static Array<Unit> getTargets(Entity source) {
        return getTargetsWrapper(source, false, null, null, null, null, null);
    }
    
    public static Array<Unit> getTargets(Entity source, TargetTest test) {
        return getTargetsWrapper(source, false, null, test, null, null, null);
    }
    
    /**
     * Gets the unit picked by the reducer from all valid targets
     */
    public static Unit getSingleTarget(Entity source, TargetReducer reducer) {
        Array<Unit> targets = getTargetsWrapper(source, false, null, null, null, null, null);
        return getSingleTarget(source, targets, reducer);
    }
    
    public static Unit getSingleTarget(Entity source, TargetReducer reducer, TargetTest test) {
        Array<Unit> targets = getTargetsWrapper(source, false, null, test, null, null, null);
        return getSingleTarget(source, targets, reducer);
    }
    
    /**
     * The reducer reads targets before they go back to TempVars. A PoolableReducer flagged to
     * auto-free is returned to its pool after this one use, so each call needs a fresh one.
     */
    private static Unit getSingleTarget(Entity source, Array<Unit> targets, TargetReducer reducer) {
        Unit target = reducer.getSingleTarget(source, targets);
        TempVars.free(targets);
        
        if (reducer instanceof PoolableReducer && ((PoolableReducer)reducer).shouldAutoFree()) {
            ((PoolableReducer)reducer).free();
        }
        
        return target;
    }
    
    /**
     * Returns true if there are any targets that meet the given test
     */
    private static boolean hasTarget(Entity source, 
    		TargetTest teamTest, 
    		TargetTest test1, 
    		TargetTest test2, 
    		TargetTest test3, 
    		TargetTest test4) {
        // With stopOnFirst set, the scan returns after one match, so size is 0 or 1.
        Array<Unit> targets = getTargetsWrapper(source, true, teamTest, test1, test2, test3, test4);
        boolean hasTarget = targets.size > 0;
        TempVars.free(targets);
        return hasTarget;
    }

    private static <T extends Entity> Array<Unit> getTargetsWrapper(T source, boolean stopOnFirst, 
            TargetTest teamTest, TargetTest test1, TargetTest test2, TargetTest test3, TargetTest test4) {
        // The default path keeps the HP test.
        return getTargetsWrapper(source, stopOnFirst, teamTest, test1, test2, test3, test4, false);
    }
    
    /**
     * Gathers living, targetable units that pass all given tests, then auto frees
     * the poolable tests.
     */
    private static <T extends Entity> Array<Unit> getTargetsWrapper(T source, boolean stopOnFirst, 
            TargetTest teamTest, TargetTest test1, TargetTest test2, TargetTest test3, TargetTest test4,
            boolean shouldIgnoreHp) {
        // The HP and buff tests are pooled per call and freed below, only after the scan has
        // finished using them.
        HPTargetTest hpTest = null;
        if (!shouldIgnoreHp) {
            hpTest = HPTargetTest.createAboveTest(0f);
        }
        
        // Every query through this path drops units with IUntargetable; getUntargetableEnemies
        // calls getTargetsCore directly to avoid it.
        BuffTargetTest buffTest = BuffTargetTest.doesNotHaveBuff(IUntargetable.class);
        
        // Inside passesTests the tests run in a fixed order: HP, buff, team, then test1 to test4.
        Array<Unit> targets = getTargetsCore(source, stopOnFirst, hpTest, buffTest, teamTest, test1, test2, test3, test4);
        
        if (hpTest != null) {
            hpTest.free();
        }
        buffTest.free();
        // Caller-supplied poolable tests are released here after one use unless
        // setShouldAutoFree(false) was called on them, so a test passed in must not be used again
        // afterwards.
        PoolableTest.tryAutoFree(test1);
        PoolableTest.tryAutoFree(test2);
        PoolableTest.tryAutoFree(test3);
        PoolableTest.tryAutoFree(test4);
        
        return targets;
    }

    private static <T extends Entity> Array<Unit> getTargetsCore(T source, boolean stopOnFirst, 
            TargetTest hpTest, TargetTest buffTest, TargetTest teamTest, TargetTest test1, TargetTest test2, TargetTest test3, TargetTest test4) {
        // The array is taken from TempVars even when the scene is null, so callers still free an
        // empty result.
        Array<Unit> targets = TempVars.obtainArray();
        IScene scene = source.getScene();
        
        if (scene == null) { 
            return targets;
        }
        
        // Attackers are scanned before defenders. With stopOnFirst the first matching attacker
        // wins, and in full results attackers come before defenders.
        Array<Unit> attackers = scene.getAttackers();
        for (int i = 0; i < attackers.size; i++) {
            Unit target = attackers.get(i);

            if (passesTests(source, target, hpTest, buffTest, teamTest, test1, test2, test3, test4)) {
                targets.add(target);

                if (stopOnFirst) {
                    return targets;
                }
            }
        }

        Array<Unit> defenders = scene.getDefenders();
        for (int i = 0; i < defenders.size; i++) {
            Unit target = defenders.get(i);

            if (passesTests(source, target, hpTest, buffTest, teamTest, test1, test2, test3, test4)) {
                targets.add(target);

                if (stopOnFirst) {
                    return targets;
                }
            }
        }

        return targets;
    }
    
    /**
     * Passes null for the buff test, so IUntargetable units are kept, and UNTARGETABLE_ENEMY_TEST
     * ignores IUntargetableEnemy. The HP test still applies, and the passed tests are auto-freed
     * as in getTargetsWrapper.
     */
    public static Array<Unit> getUntargetableEnemies(Entity source, TargetTest test1, TargetTest test2, TargetTest test3) {
        HPTargetTest hpTest = HPTargetTest.createAboveTest(0f);
        Array<Unit> targets = getTargetsCore(source, false, hpTest, null, UNTARGETABLE_ENEMY_TEST, test1, test2, test3, null);
        hpTest.free();
        
        PoolableTest.tryAutoFree(test1);
        PoolableTest.tryAutoFree(test2);
        PoolableTest.tryAutoFree(test3);
        
        return targets;
    }
    
    /** Releases the target array only, NOT the test references */
    public static void freeTargets(Array<?> targets) {
        // Null input is ignored, so a query result can be freed without a prior check.
        if (targets != null) {
            TempVars.free(targets);
        }
    }

    /**
     * Projectile queries pass no team test, so callers supply PROJECTILE_ALLY_TEST or
     * PROJECTILE_ENEMY_TEST themselves.
     */
    public static Array<Projectile> getProjectiles(Entity source, TargetTest test) {
        return getProjectilesWrapper(source, false, null, test, null, null, null);
    }
    
    public static Array<Projectile> getProjectiles(Entity source, TargetTest test1, TargetTest test2) {
        return getProjectilesWrapper(source, false, null, test1, test2, null, null);
    }
    
    private static <T extends Entity> Array<Projectile> getProjectilesWrapper(T source, boolean stopOnFirst,
            TargetTest teamTest, TargetTest test1, TargetTest test2, TargetTest test3, TargetTest test4) {
        // Projectiles get no HP test; only the untargetable-buff filter is added before the
        // caller's tests.
        BuffTargetTest buffTest = BuffTargetTest.doesNotHaveBuff(IUntargetable.class);
        Array<Projectile> projectiles = getProjectilesCore(source, stopOnFirst, buffTest, teamTest, test1, test2, test3, test4);
        buffTest.free();
        PoolableTest.tryAutoFree(test1);
        PoolableTest.tryAutoFree(test2);
        PoolableTest.tryAutoFree(test3);
        PoolableTest.tryAutoFree(test4);
        return projectiles;
    }
    
    private static <T extends Entity> Array<Projectile> getProjectilesCore(T source, boolean stopOnFirst,
            TargetTest buffTest, TargetTest teamTest, TargetTest test1, TargetTest test2, TargetTest test3, TargetTest test4) {
        Array<Projectile> targets = TempVars.obtainArray();
        IScene scene = source.getScene();
        
        if (scene == null) {
            return targets;
        }
        
        // The scene list is read through a wildcard type, and its elements are added to the result
        // as Projectile.
        Array<? extends Projectile> projectiles = scene.getProjectiles();
        for (int i = 0; i < projectiles.size; i++) {
            Projectile target = projectiles.get(i);

            if (passesTests(source, target, null, buffTest, teamTest, test1, test2, test3, test4)) {
                targets.add(target);

                if (stopOnFirst) {
                    return targets;
                }
            }
        }

        return targets;
    }
    
    /**
     * Single-test check for outside callers. A null test passes, and a poolable test is auto-freed
     * afterwards, as in the list queries.
     */
    public static boolean passesTest(Entity source, Entity target, TargetTest test) {
        boolean pass = passesTestCore(source, target, test);
        PoolableTest.tryAutoFree(test);
        return pass;
    }
    
    private static <T extends Entity> boolean passesTestCore(T source, Entity target, TargetTest test) {
        // A null test always passes, which is how the unused overload slots are skipped.
        return test == null || test.canTarget(source, target);
    }
    
    private static <T extends Entity> boolean passesTests(T source, Entity target, 
            TargetTest hpTest, TargetTest buffTest, TargetTest teamTest, TargetTest test1, TargetTest test2, TargetTest test3, TargetTest test4) {
        // The && chain short-circuits, so once the HP or buff test rejects a target, the later
        // tests are never called for it.
        return passesTestCore(source, target, hpTest)
                && passesTestCore(source, target, buffTest)
                && passesTestCore(source, target, teamTest)
                && passesTestCore(source, target, test1)
                && passesTestCore(source, target, test2)
                && passesTestCore(source, target, test3)
                && passesTestCore(source, target, test4);
    }
    
    /**
     * Pure team comparison; unlike the test constants it ignores charm, pariah and conspirator
     * buffs.
     */
    public static boolean areEnemies(Entity unit1, Entity unit2) {
        return !areAllies(unit1, unit2);
    }
    
    public static boolean areAllies(Entity unit1, Entity unit2) {
        return unit1.getTeam() == unit2.getTeam();
    }

    /**
     * Picks a random enemy within playable bounds through ENEMY_TEST.
     */
    public static Unit getRandomCombatTarget(Unit unit) {
        return getSingleEnemyTarget(unit, RandomTargetReducers.RANDOM);
    }

    public static Unit getRandomAllyTarget(Unit unit) {
        return getSingleAllyTarget(unit, RandomTargetReducers.RANDOM);
    }
    
    /**
     * flag 1 = own side, 2 = opposing side, 3 = everyone; team 1 is the attackers, team 2 the defenders
     */
    public static Array<Unit> getUnitTargets(Unit source, int flag) {
        // Unlike the other queries, this allocates a fresh Array rather than one from TempVars,
        // and it applies no HP, buff or bounds filtering.
        Array<Unit> targets = new Array<Unit>();
        Array<Unit> attackers = source.getScene().getAttackers();
        Array<Unit> defenders = source.getScene().getDefenders();
        if (flag == 3) {
            targets.addAll(attackers);
            targets.addAll(defenders);
        } else {
        	// Example: a charmed attacker with flag 2 is treated as a defender, so it receives the
        	// attackers list.
        	int team = source.getTeam();
        	//charmed units fight for the other side
        	switch(team) {
        	case TeamHelper.ATTACKING_TEAM: {
        		if (source.hasBuff(ICharmed.class)) {
        			team = TeamHelper.DEFENDING_TEAM;
        		}
        		break;
        	}
        	case TeamHelper.DEFENDING_TEAM: {
        		if (source.hasBuff(ICharmed.class)) {
        			team = TeamHelper.ATTACKING_TEAM;
        		}
        		break;
        	}
        	}
        	
        	// A flag other than 1, 2 or 3, or a team that is neither side, leaves the result
        	// empty.
        	if (team == TeamHelper.ATTACKING_TEAM) {
                switch (flag) {
                    case 1:
                        targets.addAll(attackers);
                        break;
                    case 2:
                        targets.addAll(defenders);
                        break;
                }
            } else if (team == TeamHelper.DEFENDING_TEAM) {
                switch (flag) {
                    case 1:
                        targets.addAll(defenders);
                        break;
                    case 2:
                        targets.addAll(attackers);
                        break;
                }
        	}
        }
        return targets;
    }
    
    

    /**
     * Predicate that passesTests applies to each candidate, with self being the querying entity.
     */
    public static interface TargetTest {
        /**
         * Returns true if the target meets the condition
         */
        boolean canTarget(Entity self, Entity target);
    }
    
    /** Targeting interface used for targeting attacks that need targets from multiple targeting systems. **/
    public interface TargetFinder {
    	
		/** Returns all targets found by the {@link TargetFinder}. **/
    	Array<Unit> getTargets();
    }
    
    /**
     * Concatenates the results of two finders. The first finder's array becomes the result and the
     * second's is returned to TempVars, so the caller frees only the returned array. A unit found
     * by both finders appears twice.
     */
    public static class TargetCombination implements TargetFinder {
    	
    	final TargetFinder targetFinderA, targetFinderB;
    	
    	/** Creates a new {@link TargetCombination} from the provided arguments. */
    	public TargetCombination(TargetFinder targetFinderA, TargetFinder targetFinderB) {
            this.targetFinderA = targetFinderA;
            this.targetFinderB = targetFinderB;
        }

    	@Override
        public Array<Unit> getTargets() {
    		// Finder A is always queried before finder B, so A's units come first in the result.
    		Array<Unit> targets = this.targetFinderA.getTargets();
            Array<Unit> otherTargets = this.targetFinderB.getTargets();
            targets.addAll(otherTargets);
            TempVars.free(otherTargets);
            return targets;
        }
    }

    /**
     * Returns a single target based on some criteria from a list of targets
     */
    public static interface TargetReducer {
        /**
         * The targets array is freed right after this returns, so implementations must not store
         * it.
         */
        Unit getSingleTarget(Entity self, Array<Unit> targets);
    }
    
    /**
     * Pool lifecycle: obtain resets the flags, free returns the instance to the pool once, and a
     * second free is reported through handleSilentException instead of pooling the instance twice.
     */
    public static abstract class PoolableTest {
        /**
         * When true, tryAutoFree releases the test once the query that used it has finished.
         */
        private boolean autoFree;
        private boolean hasBeenFreed = false;
        
        protected static <T extends PoolableTest> T obtain(Class<T> clazz) {
            T test = Pools.obtain(clazz);
            // Pooled instances keep their flags from earlier use. Without this reset, a reused
            // test would still have hasBeenFreed set and its next free would be reported as a
            // double free.
            test.reset();
            return test;
        }
        
        public static void tryAutoFree(TargetTest test) {
            if (test instanceof PoolableTest && ((PoolableTest)test).shouldAutoFree()) {
                ((PoolableTest)test).free();
            }
        }
        
        protected void reset() {
            autoFree = true;
            hasBeenFreed = false;
        }
        
        public void free() {
            // Synchronized so two threads freeing the same test cannot both pass the hasBeenFreed
            // check.
            synchronized (this) {
                if (!hasBeenFreed) {
                    hasBeenFreed = true;
                    Pools.free(this);
                } else {
                    Exception e = new Exception("Error: Freeing the same object twice.");
                    RPG.app.getNativeAccess().handleSilentException(e);
                }
            }
        }
        
        public boolean shouldAutoFree() {
            return autoFree;
        }
        
        /**
         * Setting false lets one test serve several queries; its owner must then call free itself.
         */
        public void setShouldAutoFree(boolean shouldFree) {
            autoFree = shouldFree;
        }
    }
}
