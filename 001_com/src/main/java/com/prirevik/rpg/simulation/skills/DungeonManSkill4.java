/*
 * Spawns minions 450 units ahead of the caster. After every three summons it picks a new group at
 * random from two fixed groups. onInitialize rebuilds the static type-to-skill map and the groups,
 * reads the minion level, the on-screen cap and the total cap from the skill's X, Y and Z values,
 * and points currentMinion past the end of a group. onActivate runs onCast at once, and
 * canSummonMoreMinions enforces both caps.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.MinionSummoningSkill;
import com.prirevik.rpg.util.TempVars;

import java.util.HashMap;
import java.util.Random;

// Summons one minion per cast, cycling through a randomly chosen group of three.

public class DungeonManSkill4 extends MinionSummoningSkill {

    /**
     * These static fields are shared by every instance and are overwritten each time any instance
     * initialises, which also resets the summon count.
     */
    private static HashMap<UnitType, SkillType> unitSkillMap;
    private static UnitType[][] waveArray;
    private static final int MOVE_FORWARD = 450;
    private static int totalSpawnableMinions;
    private static int totalSummonedMinions;

    private int currentGroup;
    private int currentMinion;
    private int maxMinionsOnScreen;
    private int minionLevel;

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // The map covers every unit type that appears in waveArray, so each spawned type has a
        // skill to level.
        unitSkillMap = new HashMap<UnitType, SkillType>();
        unitSkillMap.put(UnitType.NPC_CAULDRON_MONSTER, SkillType.NPC_CAULDRON_MONSTER_0);
        unitSkillMap.put(UnitType.NPC_HEALER_SPRITE, SkillType.NPC_HEALER_SPRITE_0);
        unitSkillMap.put(UnitType.NPC_CRYSTAL_GOLEM, SkillType.NPC_CRYSTAL_GOLEM_0);
        unitSkillMap.put(UnitType.NPC_TROLL_BLOB, SkillType.NPC_TROLL_BLOB_0);
        unitSkillMap.put(UnitType.NPC_MYSTIC_WILDLING, SkillType.NPC_MYSTIC_WILDLING_0);
        waveArray = new UnitType[2][];
        waveArray[0] = new UnitType[] { UnitType.NPC_CAULDRON_MONSTER, UnitType.NPC_HEALER_SPRITE,
                UnitType.NPC_CRYSTAL_GOLEM };
        waveArray[1] = new UnitType[] { UnitType.NPC_TROLL_BLOB, UnitType.NPC_MYSTIC_WILDLING,
                UnitType.NPC_MYSTIC_WILDLING };

        // Starting at the group length forces the first onCast to choose a group before it summons
        // anything.
        currentMinion = waveArray[0].length;
        totalSummonedMinions = 0;

        // X, Y and Z are truncated to int; for example, a Z of 6.9 allows 6 summons in total.
        minionLevel = (int) getX();
        maxMinionsOnScreen = (int) getY();
        totalSpawnableMinions = (int) getZ();
    }

    @Override
    protected UnitData getMinionData(UnitType type) {
        UnitData retVal = super.getMinionData(type);
        // The minion's own skill level is the DUNGEON_MAN_4 level offset plus the caster's current
        // level in that skill.
        retVal.setSkillLevel(unitSkillMap.get(type),
                SkillStats.getSkillLevelOffset(SkillType.DUNGEON_MAN_4) + unit.getCombatSkill(SkillType.DUNGEON_MAN_4).getSkillLevel());

        return retVal;

    }

    @Override
    protected void onCast() {

        Vector3 position = TempVars.obtainVec3().set(unit.getPosition());
        // For example, a caster facing left at x = 1000 summons at x = 550.
        position.x += MOVE_FORWARD * (AIHelper.getDirection(unit) == Direction.RIGHT ? 1 : -1);

        // reset group and cycle minion back to beginning of the group
        if (currentMinion >= waveArray[0].length) {
            currentGroup = getRandomGroup();
            currentMinion = 0;
        }

        // Every cast that reaches this line advances both counters, whatever summonMinion does
        // with the request.
        summonMinion(position, waveArray[currentGroup][currentMinion]);
        totalSummonedMinions++;
        currentMinion++;
        TempVars.free(position);
    }

    private int getRandomGroup() {
        Random random = new Random();
        // A random number from 0 to 1
        return random.nextInt(2);
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.victory.name();
    }

    @Override
    public boolean onActivate() {
        super.onActivate();
        onCast();
        return true;
    }

    @Override
    protected int getMinionLevel() {
        return minionLevel;
    }

    @Override
    protected void queueMinionEntranceActions(Unit minion) {
        // The minion waits 250 before setting up its queued skills, and the smoke burst is
        // mirrored to match the caster's facing.
        minion.addSimAction(ActionPool.createPauseAction(minion, 250));
        minion.setupQueuedSkills();
        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(minion.getPosition(),
                ParticleType.HeroSkeletonKing_Skill1_smokeBurstAppear, AIHelper.getDirection(unit) == Direction.RIGHT));
    }

    @Override
    protected boolean canSummonMoreMinions() {
        // A summon is allowed only while live summons are below the Y cap and the total summoned
        // is below the Z cap.
        return summonedMinions.size < maxMinionsOnScreen && totalSummonedMinions < totalSpawnableMinions;
    }
}
