/*
 * Each cast gives the caster an attack-damage bonus of X and, when an eligible enemy remains,
 * subtracts X attack damage from the strongest living enemy that does not already carry this
 * skill's debuff. canActivate refills allEnemies from the current enemy targets and allows a cast
 * only while fewer enemies are debuffed than exist. onCast reads that list, so canActivate must
 * run before onCast. debuffedEnemies is shared with the nested debuff, whose onRemove takes its
 * owner out of the list so that enemy can be chosen again.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IPirateShieldBuff;
import com.prirevik.rpg.game.buff.IRemoveAwareBuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;

public class AquaticManSkill3 extends CastingSkill {

    /**
     * Enemies currently carrying this skill's debuff: onCast adds them and
     * AquaticManDebuff.onRemove removes them.
     */
    private Array<Unit> debuffedEnemies = new Array<Unit>();
    private Array<Unit> allEnemies = new Array<Unit>();
    
    @Override
    public boolean canActivate() {
        Array<Unit> enemies = TargetingHelper.getEnemyTargets(unit);
        // allEnemies is refilled with the current targets on every check, so the size test below
        // compares against this check's enemies only.
        allEnemies.clear();
        allEnemies.addAll(enemies);
        TargetingHelper.freeTargets(enemies);
        // Example: with 3 enemies and 2 debuffed, 2 < 3, so the base check decides; with all 3
        // debuffed the skill cannot activate.
        if (debuffedEnemies.size < allEnemies.size) return super.canActivate();
        return false;
    }
    
    @Override
    protected void onCast() {
        // Find the living enemy with the highest attack damage that we haven't debuffed yet
        Unit strongestUndebuffedEnemy = null;
        target = null;
        // Example: A (AD 50, already debuffed), B (AD 30), C (AD 40). A is skipped, B becomes
        // target, then C replaces it because 40 > 30. Dead enemies are skipped, and on a tie the
        // earlier enemy stays.
        for (Unit enemy : allEnemies) {
            // Set to the current best before the comparison, so each enemy is measured against the
            // strongest one found so far.
            strongestUndebuffedEnemy = target;
            if (enemy.getHP() > 0 && !debuffedEnemies.contains(enemy, false)) {
                if (target == null || enemy.getData().getStat(StatType.ATTACK_DAMAGE) > strongestUndebuffedEnemy.getData().getStat(StatType.ATTACK_DAMAGE)) {
                    target = enemy;
                }
            }
        }
        
        ObjectMap<StatType, Float> selfStatMods = new ObjectMap<StatType, Float>();
        ObjectMap<StatType, Float> debuffStatMods = new ObjectMap<StatType, Float>();
        
        selfStatMods.put(StatType.ATTACK_DAMAGE, getX());
        debuffStatMods.put(StatType.ATTACK_DAMAGE, getX());
        
        // The caster's bonus is added on every cast, even when no enemy qualifies for the debuff.
        IBuff selfBuff = new AquaticManStatAdditionBuff().initStatModification(selfStatMods).initDuration(-1);
        unit.addBuff(selfBuff, unit);
        
        if (target != null) {
            AquaticManDebuff debuff = new AquaticManDebuff();
            debuff.initStatModification(debuffStatMods);
            debuff.initDuration(-1);
            // The link back to this skill lets the debuff's onRemove reach debuffedEnemies.
            debuff.connectSourceSkill(this);
            target.addBuff(debuff, unit);
            // Recording the target keeps it out of later casts until its debuff is removed.
            debuffedEnemies.add(target);
            EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(target, Sounds.hero_aquatic_man_skill3_buff.getAsset()));
        }
    }
    
    public static class AquaticManDebuff extends StatSubtractionBuff implements IPirateShieldBuff, IRemoveAwareBuff, IVoidableBuff {
        
        @Override
        protected StackingEffect getStackingEffect(IBuff buff) {
            // A second AquaticManDebuff on the same unit uses MAX_TIME_KEEP_OLD; every other buff
            // type falls back to the parent's rule.
            if (buff instanceof AquaticManDebuff) return SimpleDurationBuff.StackingEffect.MAX_TIME_KEEP_OLD;
            return super.getStackingEffect(buff);
        }
        
        @Override
        public void onRemove(Entity owner) {
            // Only a source skill of this class has the debuffedEnemies list to update; with any
            // other source the removal does nothing here.
            if (skill instanceof AquaticManSkill3) {
                ((AquaticManSkill3)skill).debuffedEnemies.removeValue((Unit) owner, false);
            }
        }
    }
    
    public static class AquaticManStatAdditionBuff extends StatAdditionBuff implements IVoidableBuff {
        
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }
}
