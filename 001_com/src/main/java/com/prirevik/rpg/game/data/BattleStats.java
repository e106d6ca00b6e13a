package com.prirevik.rpg.game.data;

import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.simulation.DamageSource;

/**
 * Holds per-battle unit totals; every collection starts empty and is public, so callers fill
 * and read it directly.
 */
public class BattleStats {

    public ObjectFloatMap<UnitData> attackerUnitDamage = new ObjectFloatMap<UnitData>();
    public ObjectFloatMap<UnitData> defenderUnitDamage = new ObjectFloatMap<UnitData>();

    /**
     * Damage by sub type is keyed per unit; a unit can appear in several of these maps at
     * once.
     */
    public ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> attackerSubTypeDamage = new ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>>();
    public ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> defenderSubTypeDamage = new ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>>();
    public ObjectFloatMap<UnitData> attackerHealing = new ObjectFloatMap<UnitData>();
    public ObjectFloatMap<UnitData> defenderHealing = new ObjectFloatMap<UnitData>();

    /**
     * The dealt and Taken maps are kept separately, so a unit's entries in one do not show up in the
     * other.
     */
    public ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> attackerPrimaryDamage = new ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>>();
    public ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> defenderPrimaryDamage = new ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>>();
    public ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> attackerPrimaryDamageTaken = new ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>>();
    public ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>> defenderPrimaryDamageTaken = new ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSourceType>>();
    public ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> attackerSubDamageTaken = new ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>>();
    public ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>> defenderSubDamageTaken = new ObjectMap<UnitData, ObjectFloatMap<DamageSource.DamageSubType>>();

    /**
     * Units can be listed in several of these maps; nothing here keeps them disjoint.
     */
    public ObjectFloatMap<UnitData> attackerLifeSteal = new ObjectFloatMap<UnitData>();
    public ObjectFloatMap<UnitData> defenderLifeSteal = new ObjectFloatMap<UnitData>();
    public ObjectFloatMap<UnitData> attackerKnockback = new ObjectFloatMap<UnitData>();
    public ObjectFloatMap<UnitData> defenderKnockback = new ObjectFloatMap<UnitData>();
}
