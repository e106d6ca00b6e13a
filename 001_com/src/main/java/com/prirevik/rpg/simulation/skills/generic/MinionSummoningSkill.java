package com.prirevik.rpg.simulation.skills.generic;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.IScene;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ai.AIHelper;

/**
 * A casting skill that brings minions into the battle on its unit's side.
 */
public abstract class MinionSummoningSkill extends CastingSkill {

    protected Array<Unit> summonedMinions = new Array<Unit>();

    /**
     * The minion's level (the summoner's level unless a skill says otherwise).
     */
    protected int getMinionLevel() {
        return unit.getData().getLevel();
    }

    /**
     * The data of a new minion: the type at the minion level, of the summoner's rarity and stars.
     */
    protected UnitData getMinionData(UnitType type) {
        return CombatHelper.createUnitData(type, unit.getData().getRarity(), unit.getData().getStars(), getMinionLevel(), true);
    }

    protected boolean canSummonMoreMinions() {
        return true;
    }

    /**
     * What a new minion does on arrival.
     */
    protected void queueMinionEntranceActions(Unit minion) {
    }

    @Override
    public boolean canActivate() {
        return canSummonMoreMinions() && super.canActivate();
    }

    @Override
    public void update(long delta) {
        for (int i = summonedMinions.size - 1; i >= 0; i--) {
            if (summonedMinions.get(i).getHP() <= 0) {
                summonedMinions.removeIndex(i);
            }
        }
        super.update(delta);
    }

    /**
     * Puts a minion of the type at the position, on the summoner's team, and returns it.
     */
    protected Unit summonMinion(Vector3 position, UnitType type) {
        IScene scene = unit.getScene();
        Unit minion = scene.getUnitFactory().create(scene);
        minion.setData(getMinionData(type));
        minion.setTeam(unit.getTeam());
        minion.setPosition(position.x, position.y, position.z);
        minion.setParent(unit);
        CombatSkillHelper.createCombatSkills(minion);
        AIHelper.onInit(minion);
        minion.setDirection(AIHelper.getDirection(unit));
        scene.addUnit(minion);
        summonedMinions.add(minion);
        queueMinionEntranceActions(minion);
        return minion;
    }
}
