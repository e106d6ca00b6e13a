package com.prirevik.rpg.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Animation.EventTimeline;
import com.esotericsoftware.spine.Animation.Timeline;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.game.ClientDebugActionHelper;
import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.IUntargetable;
import com.prirevik.rpg.game.buff.SilenceBuff;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.buff.StatReductionBuff;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.DeepDragonSkill0;
import com.prirevik.rpg.simulation.skills.KaraokeKingSkill2;
import com.prirevik.rpg.simulation.skills.bosses.EvilWizardSummon;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkillHelper;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.tween.ColorAccessor;
import com.prirevik.rpg.tween.EntityTweenAccessor;
import com.prirevik.rpg.tween.ProjectileTweenAccessor;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.ui.UINavHelperTest;
import com.prirevik.rpg.ui.screens.BossPitAttackScreen;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Battles run headless through RaidInstance, Unit and the combat skills, with the shipped stats.
 */
public class CombatSimulationTest {

    private static final long TICK = 50L;
    private static final int MAX_TICKS = 20 * 60 * 20;

    @BeforeClass
    public static void registerTweenAccessors() {
        // what RPGMain does for the tween targets of the simulation
        Tween.registerAccessor(Color.class, new ColorAccessor());
        Tween.registerAccessor(Entity.class, new EntityTweenAccessor());
        Tween.registerAccessor(Projectile.class, new ProjectileTweenAccessor());
        Tween.registerAccessor(Vector3.class, new Vector3Accessor());
    }

    private static Unit addUnit(RaidInstance raid, UnitType type, int team, float x) {
        return addUnit(raid, CombatHelper.createEnemyUnitData(type, Rarity.WHITE, 1, 10, false), team, x);
    }

    /** The boss of a boss pit stage at the first difficulty, as its attack screen makes it. */
    private static Unit addBoss(RaidInstance raid, UnitType boss, int phase, float x) {
        if (Gdx.graphics == null) {
            // the screen's sizes are read when its class loads (the figures of the booted UI tests)
            Gdx.graphics = UINavHelperTest.screen();
        }
        return addUnit(raid, BossPitAttackScreen.createDefenders(boss, phase, ModeDifficulty.get(1)).first().first(), 2, x);
    }

    private static Unit addUnit(RaidInstance raid, UnitData data, int team, float x) {
        Unit unit = new Unit(raid);
        unit.setData(data);
        unit.setTeam(team);
        unit.setPosition(x, -750f);
        unit.setInitialized(true);
        raid.addUnit(unit);
        return unit;
    }

    private static void start(RaidInstance raid) {
        Array<Unit> units = new Array<Unit>(raid.getAttackers());
        units.addAll(raid.getDefenders());
        for (Unit unit : units) {
            CombatSkillHelper.createCombatSkills(unit);
            AIHelper.onInit(unit);
        }
        for (Unit unit : units) {
            unit.updateCachedStats();
            unit.setHP(unit.getMaxHP());
            for (CombatSkill skill : unit.getCombatSkills()) {
                skill.onTeamInit();
            }
        }
        for (Unit unit : units) {
            for (CombatSkill skill : unit.getCombatSkills()) {
                skill.onFinalInit();
            }
        }
    }

    /** Two small teams fight until one is gone; returns the ticks it took and every unit's HP. */
    private static String battle(long seed) {
        RaidInstance raid = new RaidInstance(new PickingRandom(seed));
        addUnit(raid, UnitType.DRAGON_LADY, 1, -900f);
        addUnit(raid, UnitType.DWARVEN_ARCHER, 1, -1300f);
        addUnit(raid, UnitType.FROST_GIANT, 2, 900f);
        addUnit(raid, UnitType.DRAGON_LADY, 2, 1300f);
        start(raid);
        int ticks = 0;
        while (!raid.isBattleOver() && ticks < MAX_TICKS) {
            raid.update(TICK, true);
            ticks++;
        }
        assertTrue("the battle ends", raid.isBattleOver());
        assertTrue("one side is left", raid.getAttackersRemaining() == 0 ^ raid.getDefendersRemaining() == 0);
        StringBuilder result = new StringBuilder().append(ticks);
        for (Unit unit : raid.getAttackers()) {
            result.append(' ').append(unit.getHP());
        }
        for (Unit unit : raid.getDefenders()) {
            result.append(' ').append(unit.getHP());
        }
        return result.toString();
    }

    @Test
    public void battleOfTwoTeamsEndsWithAWinner() {
        battle(1L);
    }

    @Test
    public void sameSeedGivesTheSameBattle() {
        assertEquals(battle(7L), battle(7L));
    }

    @Test
    public void statBoostSkillRaisesItsStatByTheTableValue() {
        UnitData without = CombatHelper.createUnitData(UnitType.DRAGON_LADY, Rarity.WHITE, 1, 10, true);
        without.setSkillLevel(SkillType.DRAGON_LADY_4, 0);
        UnitData with = CombatHelper.createUnitData(UnitType.DRAGON_LADY, Rarity.WHITE, 1, 10, true);
        with.setSkillLevel(SkillType.DRAGON_LADY_4, 5);
        float boost = SkillStats.getX(SkillType.DRAGON_LADY_4, with);
        assertTrue(boost > 0);
        assertEquals(without.getStat(StatType.STRENGTH) + boost, with.getStat(StatType.STRENGTH), 0.01f);
    }

    @Test
    public void statBoostDataBuiltFromANullValueGivesNoStat() {
        // CombatSkillHelper maps SATYR_6 (and SADISTIC_DANCER_3/4) with StatBoostData(null)
        UnitData without = CombatHelper.createUnitData(UnitType.SATYR, Rarity.WHITE, 1, 10, true);
        without.setSkillLevel(SkillType.SATYR_6, 0);
        UnitData with = CombatHelper.createUnitData(UnitType.SATYR, Rarity.WHITE, 1, 10, true);
        with.setSkillLevel(SkillType.SATYR_6, 5);
        assertEquals(without.getStat(StatType.MAX_HP), with.getStat(StatType.MAX_HP), 0.01f);
    }

    @Test
    public void anActionClearedByItsOwnCallbackEndsAndItsPooledObjectRunsAgain() {
        RaidInstance raid = new RaidInstance(new PickingRandom(9L));
        final Unit unit = addUnit(raid, UnitType.DOPPELGANGER, 1, -900f);
        // as DoppelgangerSkill1.onCast: the tween that calls it clears the unit's actions
        unit.addSimAction(ActionPool.createTweenAction(unit, Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                unit.clearSimActions(true);
            }
        })));
        unit.update(TICK, true);
        final boolean[] ran = new boolean[1];
        unit.addSimAction(ActionPool.createTweenAction(unit, Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                ran[0] = true;
            }
        })));
        unit.update(TICK, true);
        assertTrue(ran[0]);
        assertEquals(0, unit.getActionQueueSize());
    }

    @Test
    public void catapultKnightsStonesLandTheirDamage() {
        RaidInstance raid = new RaidInstance(new PickingRandom(11L));
        Unit knight = addUnit(raid, UnitType.CATAPULT_KNIGHT, 1, -100f);
        Unit target = addUnit(raid, UnitType.FROST_GIANT, 2, 100f);
        start(raid);
        // the target does not fight back (its hits would cut the cast short)
        target.addBuff(new SimpleStunBuff().initDuration(60000L), null);
        CombatSkill stones = knight.getCombatSkill(SkillType.CATAPULT_KNIGHT_1);
        knight.setEnergy(1000f);
        stones.clearCooldown();
        assertTrue(stones.activate());
        float hp = target.getHP();
        // until the cast and its stones are over (CatapultKnightSkill1 throws projectiles of its skill's type)
        for (int i = 0; i < 100 && (stones.isUpdating() || raid.getProjectiles().size > 0); i++) {
            raid.update(TICK, true);
        }
        assertTrue(target.getHP() < hp);
    }

    @Test
    public void anActiveSkillThatGivesUpKeepsTheEnergyAndCooldown() {
        RaidInstance raid = new RaidInstance(new PickingRandom(17L));
        Unit ninja = addUnit(raid, UnitType.NINJA_DWARF, 1, -100f);
        addUnit(raid, UnitType.FROST_GIANT, 2, 100f);
        start(raid);
        CombatSkill spin = ninja.getCombatSkill(SkillType.NINJA_DWARF_1);
        ninja.setEnergy(1000f);
        spin.clearCooldown();
        float energy = ninja.getEnergy();
        // NinjaDwarfTeleportBaseSkill gives up without an animation element (none here, headless)
        assertFalse(spin.activate());
        assertEquals(energy, ninja.getEnergy(), 0.01f);
        assertEquals(0L, spin.getCurrentCooldown());
    }

    @Test
    public void ninjaDwarfsSpinAfterOneThatFoundNoTargetHitsOnceAnEvent() {
        RaidInstance raid = new RaidInstance(new PickingRandom(31L));
        Unit ninja = addUnit(raid, UnitType.NINJA_DWARF, 1, -100f);
        // a skeleton whose spin sends one trigger event 0.1 s in
        SkeletonData skeleton = new SkeletonData();
        EventTimeline events = new EventTimeline(1);
        events.setFrame(0, new Event(0.1f, new EventData("trigger_effect")));
        skeleton.getAnimations().add(new Animation("skill1_2", Array.<Timeline>with(events), 1f));
        ninja.setAnimationElement(new AnimationElement(skeleton));
        // the spin targets the enemy of the highest intellect; the test dummy has none
        Unit dummy = addUnit(raid, UnitType.NPC_TEST_DUMMY, 2, 100f);
        start(raid);
        CombatSkill spin = ninja.getCombatSkill(SkillType.NINJA_DWARF_1);
        ninja.setEnergy(1000f);
        spin.clearCooldown();
        assertFalse(spin.activate());
        raid.removeUnit(dummy);
        Unit target = addUnit(raid, UnitType.FROST_GIANT, 2, 100f);
        target.updateCachedStats();
        target.setHP(target.getMaxHP());
        target.addBuff(new SimpleStunBuff().initDuration(60000L), null);
        assertTrue(spin.activate());
        for (int i = 0; i < 15; i++) {
            raid.update(TICK, true);
            // as the unit's renderable does each frame
            ninja.getAnimationElement().getAnimState().update(TICK / 1000f);
            ninja.getAnimationElement().getAnimState().apply(ninja.getAnimationElement().getSkeleton());
        }
        // one hit of the spin on a unit like the target
        Unit other = addUnit(raid, UnitType.FROST_GIANT, 2, 2000f);
        other.updateCachedStats();
        other.setHP(other.getMaxHP());
        CombatHelper.doDamageToTarget(ninja, SkillDamageProvider.makeSkill(spin, SkillDamageProvider.DamageFunction.X), other);
        assertEquals(other.getHP(), target.getHP(), 0.01f);
    }

    @Test
    public void deepDragonsSlowLandsACopyWithItsStats() {
        RaidInstance raid = new RaidInstance(new PickingRandom(13L));
        Unit dragon = addUnit(raid, UnitType.DEEP_DRAGON, 1, -100f);
        dragon.getData().setSkillLevel(SkillType.DEEP_DRAGON_4, 5);
        Unit target = addUnit(raid, UnitType.FROST_GIANT, 2, 100f);
        start(raid);
        target.addBuff(new SimpleStunBuff().initDuration(60000L), null);
        float speed = target.getStat(StatType.MOVEMENT_SPEED_MODIFIER);
        // the basic attack's hits try the slow (BuffTryOnHit adds a copy of DeepDragonSkill0's slow)
        for (int i = 0; i < 400 && !target.hasBuff(DeepDragonSkill0.DeepDragonSlow.class); i++) {
            raid.update(TICK, true);
        }
        assertTrue(target.getStat(StatType.MOVEMENT_SPEED_MODIFIER) < speed);
    }

    @Test
    public void copiesOfStatAdditionAndReductionBuffsKeepTheirStats() {
        RaidInstance raid = new RaidInstance(new PickingRandom(13L));
        Unit unit = addUnit(raid, UnitType.FROST_GIANT, 2, 100f);
        start(raid);
        float armor = unit.getStat(StatType.ARMOR);
        float speed = unit.getStat(StatType.MOVEMENT_SPEED_MODIFIER);
        ObjectMap<StatType, Float> additions = new ObjectMap<StatType, Float>();
        additions.put(StatType.ARMOR, 50f);
        ObjectMap<StatType, Float> reductions = new ObjectMap<StatType, Float>();
        reductions.put(StatType.MOVEMENT_SPEED_MODIFIER, 0.5f);
        // as the on-hit triggers and spawns do: BuffHelper adds a copy of the buff
        unit.addBuff(BuffHelper.makeCopy(new StatAdditionBuff().initStatModification(additions)), null);
        unit.addBuff(BuffHelper.makeCopy(new StatReductionBuff().initStatModification(reductions)), null);
        unit.updateCachedStats();
        assertTrue(unit.getStat(StatType.ARMOR) > armor);
        assertTrue(unit.getStat(StatType.MOVEMENT_SPEED_MODIFIER) < speed);
    }

    @Test
    public void karaokeKingWithoutAnAnimationMappingLeavesSkullModeAboveX() {
        RaidInstance raid = new RaidInstance(new PickingRandom(29L));
        Unit king = addUnit(raid, UnitType.KARAOKE_KING, 1, -100f);
        king.getData().setSkillLevel(SkillType.KARAOKE_KING_2, 5);
        // a skeleton whose element has no animation mapping
        king.setAnimationElement(new AnimationElement(new SkeletonData()));
        addUnit(raid, UnitType.FROST_GIANT, 2, 100f);
        start(raid);
        CombatSkill skull = king.getCombatSkill(SkillType.KARAOKE_KING_2);
        king.setHP(skull.getX() - 1f);
        for (int i = 0; i < 100 && !king.hasBuff(KaraokeKingSkill2.KaraokeKingSkill2ResistBuff.class); i++) {
            raid.update(TICK, true);
        }
        assertTrue(king.hasBuff(KaraokeKingSkill2.KaraokeKingSkill2ResistBuff.class));
        king.setHP(king.getMaxHP());
        for (int i = 0; i < 100 && king.hasBuff(KaraokeKingSkill2.KaraokeKingSkill2ResistBuff.class); i++) {
            raid.update(TICK, true);
        }
        assertFalse(king.hasBuff(KaraokeKingSkill2.KaraokeKingSkill2ResistBuff.class));
    }

    @Test
    public void evilWizardsSecondStageCastsItsOwnSummon() {
        RaidInstance raid = new RaidInstance(new PickingRandom(19L));
        addUnit(raid, UnitType.DRAGON_LADY, 1, -900f);
        Unit wizard = addBoss(raid, UnitType.NPC_EVIL_WIZARD, 1, 900f);
        // as the boss pit's attack screen does: the ghost pool of this stage only
        EvilWizardSummon.rnd = raid.getRnd();
        EvilWizardSummon.initGhostTypes(1);
        start(raid);
        for (int i = 0; i < 100; i++) {
            raid.update(TICK, true);
        }
        assertTrue(wizard.getCombatSkill(SkillType.NPC_EVIL_WIZARD_SUMMON_1).getCompletions() > 0);
    }

    @Test
    public void goldColossusMeleeHurtsAHeroOfItsLevel() {
        RaidInstance raid = new RaidInstance(new PickingRandom(23L));
        // a level-33 hero as the debug screen gives one, against the boss pit's first difficulty (level 33)
        Unit hero = addUnit(raid, CombatHelper.createUnitData(UnitType.DRAGON_LADY, ClientDebugActionHelper.getRarityForLevel(UnitType.DRAGON_LADY, 33), 5, 33, false), 1, -100f);
        Unit colossus = addBoss(raid, UnitType.NPC_GOLD_COLOSSUS, 0, 100f);
        start(raid);
        hero.addBuff(new SimpleStunBuff().initDuration(60000L), null);
        float hp = hero.getHP();
        CombatSkill melee = colossus.getCombatSkill(SkillType.NPC_GOLD_COLOSSUS_MELEE_0);
        for (int i = 0; i < 100 && melee.getCompletions() == 0; i++) {
            raid.update(TICK, true);
        }
        assertTrue(hero.getHP() < hp);
    }

    @Test
    public void goldColossusIsTargetableAgainAfterItsJumpLands() {
        RaidInstance raid = new RaidInstance(new PickingRandom(23L));
        Unit hero = addUnit(raid, CombatHelper.createUnitData(UnitType.DRAGON_LADY, Rarity.BLUE, 5, 33, false), 1, -100f);
        Unit colossus = addBoss(raid, UnitType.NPC_GOLD_COLOSSUS, 0, 100f);
        // as the attack screen does, the boss has its HP when its jump reads it
        colossus.updateCachedStats();
        colossus.setHP(colossus.getMaxHP());
        start(raid);
        hero.addBuff(new SimpleStunBuff().initDuration(60000L), null);
        // a hit a tick, each under half its HP, until it has lost a fifth and jumps (the hit it jumps on does not stagger it)
        for (int i = 0; i < 100 && !colossus.hasBuff(IUntargetable.class); i++) {
            if (colossus.getHP() > 0.7f * colossus.getMaxHP()) {
                CombatHelper.doDamageToTarget(hero, SkillDamageProvider.makeBasicAttack(hero.getCombatSkill(SkillType.DRAGON_LADY_0)), colossus);
            }
            raid.update(TICK, true);
        }
        assertTrue(colossus.hasBuff(IUntargetable.class));
        for (int i = 0; i < 60; i++) {
            raid.update(TICK, true);
        }
        assertFalse(colossus.hasBuff(IUntargetable.class));
    }

    @Test
    public void aBashingHitPushesTheGiantPlantBackInItsSecondStage() {
        RaidInstance raid = new RaidInstance(new PickingRandom(23L));
        Unit minotaur = addUnit(raid, UnitType.MINOTAUR, 1, -100f);
        Unit plant = addBoss(raid, UnitType.NPC_GIANT_PLANT, 1, 100f);
        start(raid);
        // the Minotaur's basic attack is a bashing hit (skillstats.tab), which CombatHelper answers with the plant's hop distance
        CombatHelper.doDamageToTarget(minotaur, SkillDamageProvider.makeBasicAttack(minotaur.getCombatSkill(SkillType.MINOTAUR_0)), plant);
        for (int i = 0; i < 10; i++) {
            plant.update(TICK, true);
        }
        assertTrue(plant.getPosition().x > 100f);
    }

    @Test
    public void buffExpiresAfterItsDuration() {
        RaidInstance raid = new RaidInstance(new PickingRandom(3L));
        Unit unit = addUnit(raid, UnitType.FROST_GIANT, 2, 900f);
        unit.addBuff(new SilenceBuff().initDuration(1000L), null);
        for (int i = 0; i < 19; i++) {
            unit.update(TICK, true);
        }
        assertTrue(unit.hasBuff(SilenceBuff.class));
        unit.update(TICK, true);
        assertFalse(unit.hasBuff(SilenceBuff.class));
    }

    @Test
    public void deadUnitIsNoLongerTargeted() {
        RaidInstance raid = new RaidInstance(new PickingRandom(5L));
        Unit attacker = addUnit(raid, UnitType.DRAGON_LADY, 1, -900f);
        Unit near = addUnit(raid, UnitType.FROST_GIANT, 2, 300f);
        Unit far = addUnit(raid, UnitType.DRAGON_LADY, 2, 1300f);
        start(raid);
        assertEquals(near, AIHelper.getClosestEnemy(attacker));
        near.setHP(0f);
        assertEquals(far, AIHelper.getClosestEnemy(attacker));
        Array<Unit> enemies = TargetingHelper.getEnemyTargets(attacker);
        assertFalse(enemies.contains(near, true));
        TargetingHelper.freeTargets(enemies);
    }
}
