package com.prirevik.rpg.simulation.skills;

import java.util.List;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.buff.IModifyDamageDealtState1;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage1;
import com.prirevik.rpg.game.buff.SimpleDOT;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.IScene;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.specialevent.BossBattleCampaignInfo;
import com.prirevik.rpg.simulation.DOTDamageProvider;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkillHelper;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

/**
 * The skill of the boss battle's field buff unit: it holds the field buffs of the battle and, at
 * each one's delay and then every loop time, gives the units the field buff names its effect for
 * its duration: a stat change, a change in percent of the damage of one type they deal or take,
 * damage over time of its damage type (its amount every second), or an NPC on this unit's side.
 */
public class BossBattleFieldBuffSkill extends PassiveCombatSkill {

    protected List<BossBattleCampaignInfo.BossBattleFieldBuff> fieldBuffs;
    private long elapsed;
    private int[] timesApplied;

    public void setFieldBuff(List<BossBattleCampaignInfo.BossBattleFieldBuff> fieldBuffs) {
        this.fieldBuffs = fieldBuffs;
        elapsed = 0;
        timesApplied = new int[fieldBuffs.size()];
    }

    @Override
    protected void onPassiveUpdate(long delta) {
        if (fieldBuffs == null) {
            return;
        }
        elapsed += delta;
        for (int i = 0; i < fieldBuffs.size(); i++) {
            for (; timesApplied[i] < fieldBuffs.get(i).getTimesDue(elapsed); timesApplied[i]++) {
                apply(fieldBuffs.get(i));
            }
        }
    }

    private void apply(BossBattleCampaignInfo.BossBattleFieldBuff fieldBuff) {
        if (fieldBuff instanceof BossBattleCampaignInfo.BossBattleFieldBuffNpcPop) {
            popNpc((BossBattleCampaignInfo.BossBattleFieldBuffNpcPop) fieldBuff);
        } else {
            Array<Unit> units = new Array<Unit>(unit.getScene().getAttackers());
            units.addAll(unit.getScene().getDefenders());
            for (Unit target : units) {
                if (target.getHP() > 0 && fieldBuff.matches(target)) {
                    addBuffTo(target, makeBuff(fieldBuff));
                    if (fieldBuff.getVfx() != null && fieldBuff.getVfxPos() == null) {
                        EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(target, fieldBuff.getVfx()));
                    }
                }
            }
        }
        if (fieldBuff.getVfx() != null && fieldBuff.getVfxPos() != null) {
            EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(fieldBuff.getVfxPos(), fieldBuff.getVfx(), false));
        }
    }

    private SimpleDurationBuff makeBuff(BossBattleCampaignInfo.BossBattleFieldBuff fieldBuff) {
        SimpleDurationBuff buff;
        if (fieldBuff instanceof BossBattleCampaignInfo.BossBattleFieldBuffStatType) {
            ObjectMap<StatType, Float> stats = new ObjectMap<StatType, Float>();
            stats.put(((BossBattleCampaignInfo.BossBattleFieldBuffStatType) fieldBuff).getEffectStatType(), fieldBuff.getEffectAmount());
            buff = new StatAdditionBuff().initStatModification(stats);
        } else if (fieldBuff instanceof BossBattleCampaignInfo.BossBattleFieldBuffDamageType) {
            DamageSource damage = new DamageSource();
            damage.setSourceType(((BossBattleCampaignInfo.BossBattleFieldBuffDamageType) fieldBuff).getDamageType());
            damage.setDamage(fieldBuff.getEffectAmount());
            damage.setCanBeDodged(false);
            DOTDamageProvider provider = new DOTDamageProvider();
            provider.setDamageSource(damage);
            provider.setSkillSource(this);
            buff = new SimpleDOT().initDamageProvider(provider);
        } else {
            BossBattleCampaignInfo.BossBattleFieldBuffBattleStatus status = (BossBattleCampaignInfo.BossBattleFieldBuffBattleStatus) fieldBuff;
            DamageChangeBuff change = status.isAttackCase() ? new DamageDealtBuff() : new DamageTakenBuff();
            // DAMAGE_TRUE, DAMAGE_PHYSICAL, DAMAGE_MAGIC: the damage of type TRUE, PHYSICAL, MAGIC
            change.damageType = DamageSource.DamageSourceType.valueOf(status.getStatusType().name().substring("DAMAGE_".length()));
            change.percent = fieldBuff.getEffectAmount();
            buff = change;
        }
        return buff.initDuration(fieldBuff.getEffectDuration());
    }

    private void popNpc(BossBattleCampaignInfo.BossBattleFieldBuffNpcPop npcPop) {
        IScene scene = unit.getScene();
        Unit npc = scene.getUnitFactory().create(scene);
        npc.setData(CombatHelper.createEnemyUnitData(npcPop.getEffectUnitType(), npcPop.getEffectRarity(), npcPop.getEffectStars(),
                npcPop.getEffectLevel(), false));
        npc.setHP(npc.getMaxHP());
        npc.setTeam(unit.getTeam());
        Vector3 position = npcPop.getVfxPos() != null ? npcPop.getVfxPos() : unit.getPosition();
        npc.setPosition(position.x, position.y, position.z);
        npc.setInitialized(true);
        scene.addUnit(npc);
        CombatSkillHelper.createCombatSkills(npc);
        AIHelper.onInit(npc);
    }

    /**
     * Changes the damage of its type by its percent.
     */
    static class DamageChangeBuff extends SimpleDurationBuff {
        DamageSource.DamageSourceType damageType;
        float percent;

        public float modifyDamage(Entity attacker, Entity target, float damage, DamageSource source, CombatSkill skill) {
            return source.getSourceType() == damageType ? damage * (1f + percent / 100f) : damage;
        }
    }

    /** The damage its owner deals. */
    static class DamageDealtBuff extends DamageChangeBuff implements IModifyDamageDealtState1 {
    }

    /** The damage its owner takes. */
    static class DamageTakenBuff extends DamageChangeBuff implements IModifyTakenDamageStage1 {
    }
}
