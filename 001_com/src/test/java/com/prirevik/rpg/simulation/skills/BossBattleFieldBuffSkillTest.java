package com.prirevik.rpg.simulation.skills;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.specialevent.BossBattleCampaignInfo.BossBattleFieldBuff.UnitSetFieldBuff;
import com.prirevik.rpg.game.specialevent.BossBattleCampaignInfo.BossBattleFieldBuffStatType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.Collections;

import org.junit.Test;

/**
 * A boss battle's field buffs act on the fight through the field buff unit's skill.
 */
public class BossBattleFieldBuffSkillTest {

    private static Unit addUnit(RaidInstance raid, UnitType type, int team) {
        Unit unit = new Unit(raid);
        unit.setData(CombatHelper.createEnemyUnitData(type, Rarity.WHITE, 1, 10, false));
        unit.setTeam(team);
        unit.setHP(unit.getMaxHP());
        raid.addUnit(unit);
        return unit;
    }

    @Test
    public void statFieldBuffReachesTheUnitsItNamesAfterItsDelay() {
        RaidInstance raid = new RaidInstance(new PickingRandom(1L));
        Unit hero = addUnit(raid, UnitType.DRAGON_LADY, 1);
        Unit enemy = addUnit(raid, UnitType.FROST_GIANT, 2);
        Unit field = addUnit(raid, UnitType.TITAN_BUFF, 2);
        BossBattleFieldBuffSkill skill = new BossBattleFieldBuffSkill();
        skill.initialize(field, SkillType.BOSS_BATTLE_FIELD_BUFF, 1);
        UnitSetFieldBuff attackers = new UnitSetFieldBuff();
        attackers.setTeamNumber(1);
        BossBattleFieldBuffStatType fieldBuff = new BossBattleFieldBuffStatType();
        fieldBuff.setEffectStatType(StatType.ARMOR);
        fieldBuff.setEffectAmount(50f);
        fieldBuff.setEffectDuration(-1);
        fieldBuff.setEffectLoopTime(-1);
        fieldBuff.setEffectDelay(1000);
        fieldBuff.setEffectUnit(Array.with(attackers));
        skill.setFieldBuff(Collections.singletonList(fieldBuff));
        float heroArmor = hero.getStat(StatType.ARMOR);
        float enemyArmor = enemy.getStat(StatType.ARMOR);

        skill.update(500);
        hero.updateCachedStats();
        assertEquals(heroArmor, hero.getStat(StatType.ARMOR), 0.01f);
        skill.update(500);
        skill.update(500);
        hero.updateCachedStats();
        enemy.updateCachedStats();

        assertEquals(heroArmor + 50f, hero.getStat(StatType.ARMOR), 0.01f);
        assertEquals(enemyArmor, enemy.getStat(StatType.ARMOR), 0.01f);
    }
}
