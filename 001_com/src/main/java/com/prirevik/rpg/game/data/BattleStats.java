package com.prirevik.dragonsoul.game.data;

import com.badlogic.gdx.utils.as;
import com.badlogic.gdx.utils.ba;
import com.prirevik.dragonsoul.game.objects.BattleUnit;
import com.prirevik.dragonsoul.combat.BattleBuff;
import com.prirevik.dragonsoul.combat.BattleEffect;

/**
 * Holds per-battle unit groupings; every collection starts empty and is public, so callers fill
 * and read it directly.
 */
public class BattleStats {

    public as<BattleUnit> allUnits = new as<BattleUnit>();
    public as<BattleUnit> unlockedUnits = new as<BattleUnit>();

    /**
     * Quest and reward buffs are keyed per unit; a unit can appear in several of these maps at
     * once.
     */
    public ba<BattleUnit, as<BattleBuff>> unitQuests = new ba<BattleUnit, as<BattleBuff>>();
    public ba<BattleUnit, as<BattleBuff>> unitRewards = new ba<BattleUnit, as<BattleBuff>>();
    public as<BattleUnit> bossUnits = new as<BattleUnit>();
    public as<BattleUnit> eliteUnits = new as<BattleUnit>();

    /**
     * The plain and Alt maps are kept separately, so a unit's entries in one do not show up in the
     * other.
     */
    public ba<BattleUnit, as<BattleEffect>> unitEffects = new ba<BattleUnit, as<BattleEffect>>();
    public ba<BattleUnit, as<BattleEffect>> unitEffectsAlt = new ba<BattleUnit, as<BattleEffect>>();
    public ba<BattleUnit, as<BattleEffect>> unitAbilities = new ba<BattleUnit, as<BattleEffect>>();
    public ba<BattleUnit, as<BattleEffect>> unitAbilitiesAlt = new ba<BattleUnit, as<BattleEffect>>();
    public ba<BattleUnit, as<BattleBuff>> unitBuffsAlt = new ba<BattleUnit, as<BattleBuff>>();
    public ba<BattleUnit, as<BattleBuff>> unitBuffs = new ba<BattleUnit, as<BattleBuff>>();

    /**
     * Units can be listed in several of these groups; nothing here keeps the lists disjoint.
     */
    public as<BattleUnit> summonUnits = new as<BattleUnit>();
    public as<BattleUnit> hiddenUnits = new as<BattleUnit>();
    public as<BattleUnit> startingUnits = new as<BattleUnit>();
    public as<BattleUnit> reserveUnits = new as<BattleUnit>();
}
