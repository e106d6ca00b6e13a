/*
 * Models one combatant in the simulation, layered on Entity. Raw values come from UnitData, and
 * updateCachedStats folds every stat-changing buff into a per-stat cache that getStat, power, HP
 * and energy all read; it runs again whenever buffs go dirty. Combat skills are kept sorted by
 * priority and ticked from updateAfterActions, while a separate queue of render skills feeds
 * getQueuedSkill when replaying scripted actions. Death is a two-step path: onDeath defers cleanup
 * and the type-specific death animation to a scene delayed action, and hasSpecialDeath lets
 * certain types or buffs replace dying with a skill.
 */
package com.prirevik.rpg.game.objects;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.common.log.LogHelper;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.PerfStats;
import com.prirevik.rpg.SharedOptions;
import com.prirevik.rpg.ToolType;
import com.prirevik.rpg.g2d.CoffinState;
import com.prirevik.rpg.g2d.UnitRenderable;
import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.CastingFreeze;
import com.prirevik.rpg.game.buff.GenieRevivableBuff;
import com.prirevik.rpg.game.buff.GenieRevivingBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDisableBuff;
import com.prirevik.rpg.game.buff.IDurationBuff;
import com.prirevik.rpg.game.buff.IPauseSkillCooldownsBuff;
import com.prirevik.rpg.game.buff.ISpecialDeathBuff;
import com.prirevik.rpg.game.buff.IStatAdditionBuff;
import com.prirevik.rpg.game.buff.IStatAmplificationBuff;
import com.prirevik.rpg.game.buff.IStatReductionBuff;
import com.prirevik.rpg.game.buff.IStatSettingBuff;
import com.prirevik.rpg.game.buff.IStatSubtractionBuff;
import com.prirevik.rpg.game.buff.IgnoreStatModificationBuff;
import com.prirevik.rpg.game.buff.InvincibleBuff;
import com.prirevik.rpg.game.buff.InvisibleBuff;
import com.prirevik.rpg.game.buff.OverrideMaxEnergyBuff;
import com.prirevik.rpg.game.buff.SteadfastBuff;
import com.prirevik.rpg.game.buff.UntargetableBuff;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.display.ShadowData;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.UnitStatChangeEvent;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SectionType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.replay.ReplayPlayer;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DebugLog;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.BlackWingSkill2;
import com.prirevik.rpg.simulation.skills.DarkHeroSkill1;
import com.prirevik.rpg.simulation.skills.DoppelgangerSkill3;
import com.prirevik.rpg.simulation.skills.GenieSkill2;
import com.prirevik.rpg.simulation.skills.MoonDrakeSkill1;
import com.prirevik.rpg.simulation.skills.NpcKamikazeGnomeSkill0;
import com.prirevik.rpg.simulation.skills.NpcPlagueSkulkerSkill1;
import com.prirevik.rpg.simulation.skills.PchAnubisDragonSkill4;
import com.prirevik.rpg.simulation.skills.PirateSkill5;
import com.prirevik.rpg.simulation.skills.UnripeMythologySkill0;
import com.prirevik.rpg.simulation.skills.ZombieSquireSkill4;
import com.prirevik.rpg.simulation.skills.generic.ActionSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.tools.CombatDebugOptions;
import com.prirevik.rpg.tween.EntityTweenAccessor;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.TempVars;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;

import org.apache.commons.logging.Log;

/**
 * Represents a unit in the combat simulation
 */
public class Unit extends Entity {

    /**
     * Used only to warn when a stat-modifying buff hands back no modification map.
     */
    private static final Log LOG = LogHelper.getCallerLog();

    /**
     * Sorts skills by ascending SkillStats priority, so priority 1 runs ahead of 3 (1 - 3 is
     * negative). A priority of -1 means none is defined, and such skills always sort after defined
     * ones: comparing 2 with -1 returns -1. Null skills and equal priorities compare as 0.
     */
    private static final Comparator<CombatSkill> SKILL_COMPARATOR = new Comparator<CombatSkill>() {
        @Override
        public int compare(CombatSkill skill1, CombatSkill skill2) {
            if (skill1 == null || skill2 == null) {
                return 0;
            }

            int priority1 = SkillStats.getPriority(skill1.getSkillType());
            int priority2 = SkillStats.getPriority(skill2.getSkillType());
            if (priority1 != priority2) {
                // Skills without defined priorities have lowest priority
                if (priority1 == -1) {
                    return 1;
                } else if (priority2 == -1) {
                    return -1;
                }
                return priority1 - priority2;
            }

            return 0;
        }
    };

    /**
     * Source of the raw stats, type, level and scale; every stat read falls back to it when the
     * cache has no entry.
     */
    private UnitData data = new UnitData();
    /**
     * Final per-stat values after buff modifiers. updateCachedStats rebuilds them, and getStat
     * fills missing keys lazily from the raw data.
     */
    private ObjectFloatMap<StatType> cachedStats = new ObjectFloatMap<StatType>();
    /**
     * -1 marks power as not yet computed; getPower fills it lazily and updateCachedStats
     * recomputes it.
     */
    private int cachedPower = -1;

    // Skills we can currently activate
    private Array<CombatSkill> combatSkills = new Array<CombatSkill>();
    /**
     * FIFO of scripted render actions. getQueuedSkill peeks at the head without removing it, and
     * setQueuedSkill appends to it or drops the head.
     */
    private Array<CombatRenderSkill> queuedActions = new Array<CombatRenderSkill>();
    private Array<RewardDrop> lootItems = new Array<RewardDrop>();
    /**
     * Copied from the head queued skill's kill flag, only in the combat render tool mode; read
     * back through isKill.
     */
    private boolean instantKill = false;

    private boolean showVictory = true;

    private boolean shouldGiveGold = true;

    private ShadowData shadowData;
    private Vector3 doorScissorPosition;
    private UnitType costume;
    private UnitRenderable renderable;
    private boolean canBeRevived = false;
    private boolean isCoffin = false;
    private CoffinState coffinState = CoffinState.CLOSED;
    /**
     * Shared countdown in milliseconds of delta. It is decremented each tick unless a
     * cooldown-pausing buff is present, and it never goes below 0.
     */
    private long skillsCooldown;

    /**
     * Scales getMoveSpeed; 1.0 leaves the stat-derived speed unchanged.
     */
    private float speedMultiplier = 1.0f;
    private boolean isMoving = false;
    private static final long NO_TIME_OF_DEATH = -1;
    /**
     * Wall-clock milliseconds, set in the delayed death action; NO_TIME_OF_DEATH (-1) until the
     * unit has died.
     */
    private long timeOfDeath = NO_TIME_OF_DEATH;
    /**
     * False for a unit that only plays what is queued on it: its skills neither cool down nor
     * update (the combat render screen sets it from the hero's ACTIVE extra).
     */
    public boolean active = true;

    public Unit() {
    }

    public Unit(IScene scene) {
        super(scene);
    }

    /**
     * Setup the queued Actions from the unit stats data.
     */
    public void setupQueuedSkills() {
        // Each entry goes through setQueuedSkill, which drops the current head instead of
        // appending when the unit lacks that combat skill. Combat skills must therefore be added
        // before this is called, or the queue ends up empty.
        Array<SkillType> queuedSkills = UnitStats.getQueuedSkills(data.getType());
        // Cleared first so repeated setup does not stack duplicate entries.
        queuedActions.clear();

        if (queuedSkills != null) {
            for (SkillType skillType : queuedSkills) {
                setQueuedSkill(skillType);
            }
        }
    }

    @Override
    public String toString() {
        // Locale.US keeps the formatting independent of the device locale; HP is printed rounded
        // to whole numbers.
        return String.format(Locale.US, "%s[ID: %d, Lvl: %d, HP:%.0f]", data.getType(), id, data.getLevel(), getHP());
    }

    public UnitData getData() {
        return data;
    }

    public void setData(UnitData data) {
        // A null value is stored as given, skipping both the recompute and the rescale, and later
        // stat reads would then dereference it.
        this.data = data;

        if (data != null) {
            // Recomputed before anything reads stats, because the cache still holds values derived
            // from the previous data.
            updateCachedStats();

            setScale(data.getScale());
        }
    }

    @Override
    public int getMaxHP() {
        // A positive overrideMaxHP wins outright. Otherwise the MAX_HP stat is truncated toward
        // zero, so 1234.9 becomes 1234.
        return overrideMaxHP > 0 ? overrideMaxHP : (int) getStat(StatType.MAX_HP);
    }

    public SectionType getSectionType() {
        return UnitStats.getSection(data.getType());
    }

    public float getStat(StatType stat) {
        float base;

        // containsKey is checked rather than the value, because 0 is a legitimate cached stat.
        if (cachedStats.containsKey(stat)) {
            base = cachedStats.get(stat, 0);
        } else {
            // On a miss the raw, unbuffed data value is cached; buff effects only appear once
            // updateCachedStats has run.
            base = data.getStat(stat);
            cachedStats.put(stat, base);
        }

        return base;
    }

    public int getPower() {
        if (cachedPower == -1) {
            cachedPower = data.getPower();
        }
        return cachedPower;
    }

    @SuppressWarnings("unchecked")
	public void updateCachedStats() {
        // Timing bracket, closed by the matching PerfStats.end at the end of the method.
        PerfStats.start("Unit.updateCachedStats");

        // Read before the reset below so the later max-HP comparison has the previous final value.
        float maxHP = getStat(StatType.MAX_HP);

        // Resets every unit stat to its raw data value, so buff contributions from the last pass
        // are not counted twice.
        for (StatType st : StatType.UNIT_STATS) {
            cachedStats.put(st, data.getStat(st));
        }

        // Snapshot taken before any change; it is dispatched only when stat-change debugging is
        // enabled.
        UnitStatChangeEvent beforeEvent = EventPool.createUnitStatChangeEvent(
                this,
                DisplayStringUtil.getUnitString(data.getType()) + " stats before stat update",
                true
        );

        // One pooled array is reused by every getBuffs call below and returned to TempVars once
        // all buff categories are collected.
        Array<IBuff> obtainedBuffs = TempVars.obtainArray();

        // Stats listed by this buff skip additions, subtractions, amplifications and reductions.
        // They are still affected by setting buffs, because that loop does not consult the list.
        IgnoreStatModificationBuff ignoreStatModificationBuff = getBuff(IgnoreStatModificationBuff.class);
        Array<StatType> ignoredModifications = null;
        if (ignoreStatModificationBuff != null) {
            ignoredModifications = ignoreStatModificationBuff.getIgnoredStatModifications();
        }

        // Add stats
        ObjectFloatMap<StatType> statAdditions = TempVars.obtainObjectFloatMap();
        // Additions from all buffs are summed per stat; two buffs adding 10 and 15 ATTACK_DAMAGE
        // give 25.
        for (IStatAdditionBuff b : getBuffs(IStatAdditionBuff.class, obtainedBuffs)) {
            Iterator<ObjectMap.Entry<StatType, Float>> iter = b.getStatAdditions().entries();
            while (iter.hasNext()) {
                ObjectMap.Entry<StatType, Float> entry = iter.next();
                StatType stat = entry.key;

                if (ignoredModifications != null && ignoredModifications.contains(stat, true)) {
                    continue;
                }

                float amount = entry.value;
                float current = statAdditions.get(stat, 0);
                current += amount;
                statAdditions.put(stat, current);
            }
        }

        // Subtract stats
        ObjectFloatMap<StatType> statSubtractions = TempVars.obtainObjectFloatMap();
        // Subtractions are summed the same way. A buff returning a null map contributes nothing
        // and only logs a warning.
        for (IStatSubtractionBuff b : getBuffs(IStatSubtractionBuff.class, obtainedBuffs)) {
            ObjectMap<StatType, Float> statSubs = b.getStatSubtractions();
            if (statSubs != null) {
                Iterator<ObjectMap.Entry<StatType, Float>> iter = statSubs.entries();
                while (iter.hasNext()) {
                    ObjectMap.Entry<StatType, Float> entry = iter.next();
                    StatType stat = entry.key;

                    if (ignoredModifications != null && ignoredModifications.contains(stat, true)) {
                        continue;
                    }

                    float amount = entry.value;
                    float current = statSubtractions.get(stat, 0);
                    current += amount;
                    statSubtractions.put(stat, current);
                }
            } else {
                LOG.warn("No modifications set for buff: " + b.getBuffName());
            }
        }

        // Amplify stats
        ObjectFloatMap<StatType> amplifications = TempVars.obtainObjectFloatMap();
        // Amplifications are fractions summed per stat; 0.2 and 0.1 give a multiplier term of 0.3.
        for (IStatAmplificationBuff b : getBuffs(IStatAmplificationBuff.class, obtainedBuffs)) {
            ObjectMap<StatType, Float> statAmps = b.getStatAmplifications();

            if (statAmps != null) {
                Iterator<ObjectMap.Entry<StatType, Float>> iter = statAmps.entries();
                while (iter.hasNext()) {
                    ObjectMap.Entry<StatType, Float> entry = iter.next();
                    StatType stat = entry.key;

                    if (ignoredModifications != null && ignoredModifications.contains(stat, true)) {
                        continue;
                    }

                    float amount = entry.value;
                    float current = amplifications.get(stat, 0);
                    current += amount;
                    amplifications.put(stat, current);
                }
            } else {
                LOG.warn("No modifications set for buff: " + b.getBuffName());
            }
        }

        // Reduce stats
        ObjectFloatMap<StatType> statReductions = TempVars.obtainObjectFloatMap();
        // Reductions are summed like amplifications and subtracted from the same multiplier.
        for (IStatReductionBuff b : getBuffs(IStatReductionBuff.class, obtainedBuffs)) {
            ObjectMap<StatType, Float> buffReductions = b.getStatReductions();

            if (buffReductions != null) {
                Iterator<ObjectMap.Entry<StatType, Float>> iter = buffReductions.entries();
                while (iter.hasNext()) {
                    ObjectMap.Entry<StatType, Float> entry = iter.next();
                    StatType stat = entry.key;

                    if (ignoredModifications != null && ignoredModifications.contains(stat, true)) {
                        continue;
                    }

                    float amount = entry.value;
                    float current = statReductions.get(stat, 0);
                    current += amount;
                    statReductions.put(stat, current);
                }
            } else {
                LOG.warn("No modifications set for buff: " + b.getBuffName());
            }
        }

        // Set stats
        ObjectFloatMap<StatType> statSettings = TempVars.obtainObjectFloatMap();
        // Settings are not summed: for a stat named by several buffs, the last one iterated
        // overwrites the earlier ones.
        for (IStatSettingBuff b : getBuffs(IStatSettingBuff.class, obtainedBuffs)) {
            ObjectMap<StatType, Float> buffSettings = b.getStatSetting();

            if (buffSettings != null) {
                Iterator<ObjectMap.Entry<StatType, Float>> iter = buffSettings.entries();
                while (iter.hasNext()) {
                    ObjectMap.Entry<StatType, Float> entry = iter.next();
                    StatType stat = entry.key;
                    float amount = entry.value;
                    statSettings.put(stat, amount);
                }
            } else {
                LOG.warn("No modifications set for buff: " + b.getBuffName());
            }
        }

        // The buff array can go back to the pool here, because each category has already been
        // copied into its own map.
        TempVars.free(obtainedBuffs);

        // Calculate new final stat
        ObjectFloatMap<StatType> deltaMap = TempVars.obtainObjectFloatMap();
        // deltaMap receives secondary contributions only while base stats are processed. A base
        // stat's contribution therefore reaches a secondary only if the base stat comes earlier in
        // UNIT_STATS iteration order.
        for (StatType stat : StatType.UNIT_STATS) {

            float base = cachedStats.get(stat, 0);
            float add = statAdditions.get(stat, 0);
            float subtract = statSubtractions.get(stat, 0);
            float statReduction = statReductions.get(stat, 0);
            float statAmp = amplifications.get(stat, 0);
            float delta = deltaMap.get(stat, 0);
            // -Float.MAX_VALUE serves as the "no setting buff" sentinel, since any real setting
            // compares greater.
            float statSet = statSettings.get(stat, -Float.MAX_VALUE);

            // Example: base 100, add 20, subtract 10, delta 5, amp 0.3, reduction 0.1 gives 115 *
            // 1.2 = 138.
            float finalStat = (base + add - subtract + delta) * (1 + statAmp - statReduction);

            // A setting discards the whole formula result, including the secondary delta.
            if (statSet > -Float.MAX_VALUE) {
                finalStat = statSet;
            }

            // Capped first, so the zero floor below still applies to a cap that is negative.
            finalStat = Math.min(finalStat, UnitStats.getMaxStatValue(stat));

            // These stats are never allowed to go below 0
            switch (stat) {
                case MAX_HP:
                case MAX_ENERGY:
                case ATTACK_DAMAGE:
                case MAGIC_POWER:
                case ARMOR:
                case MAGIC_RESISTANCE:
                    finalStat = Math.max(0, finalStat);
                    break;
                default:
                    break;
            }

            // For base stats, distribute this amount to the secondaries.
            addSecondaryStats(deltaMap, stat, finalStat - base);

            // Passing finalStat - base hands on only the net change from the raw value. For
            // example, STRENGTH going from raw 50 to final 60 distributes 10 to the secondaries.
            cachedStats.put(stat, finalStat);
        }

        TempVars.free(statAdditions);
        TempVars.free(statSubtractions);
        TempVars.free(statReductions);
        TempVars.free(deltaMap);

        // Each skill refreshes its level once the new stats are cached.
        for (CombatSkill skill : combatSkills) {
            skill.updateLevel();
        }

        // If max HP rises by 200 (1000 to 1200), HP 500 becomes 700. If it falls to 800, HP 900 is
        // clamped to 800 while HP 500 stays. A unit at 0 HP is left untouched.
        float newMaxHP = getStat(StatType.MAX_HP);
        float diff = newMaxHP - maxHP;

        // Update current HP to reflect this stat change
        if (diff != 0 && hp > 0) {
            if (diff > 0) {
                setHP(hp + diff);
            } else if (diff < 0) {
                setHP(Math.min(hp, newMaxHP));
            }
        }

        // Both events are dispatched only when debug options are enabled, the after-update
        // snapshot first.
        if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.STAT_CHANGE) &&
                CombatDebugOptions.enabled) {
            UnitStatChangeEvent afterEvent = EventPool.createUnitStatChangeEvent(
                    this,
                    DisplayStringUtil.getUnitString(data.getType()) + " stats after stat update",
                    true
            );
            EventHelper.dispatchEvent(afterEvent);
            EventHelper.dispatchEvent(beforeEvent);
        }

        // Power is derived from the data together with the freshly buffed stats, not from the raw
        // data alone.
        cachedPower = UnitStats.getPower(data, cachedStats);
        PerfStats.end("Unit.updateCachedStats");
    }

    /**
     * Distributes a base stat to its secondary stats.
     */
    private void addSecondaryStats(ObjectFloatMap<StatType> deltaMap, StatType baseStatType, float baseStatAdded) {
        // Converts a change in a base stat into secondary-stat changes, using the hero's core
        // stat, and adds them to deltaMap so they accumulate across base stats. The position of
        // baseStatAdded in the getCoreStat call encodes which base stat it came from: second for
        // STRENGTH, third for INTELLECT, fourth for AGILITY.
        UnitType heroType = data.getType();
        StatType primaryStatType = UnitStats.getCoreStat(heroType);
        switch (baseStatType) {
            case AGILITY:
                deltaMap.put(StatType.ATTACK_DAMAGE, deltaMap.get(StatType.ATTACK_DAMAGE, 0) + UnitStats.getCoreStat(StatType.ATTACK_DAMAGE, 0, 0, baseStatAdded, primaryStatType));
                deltaMap.put(StatType.ARMOR, deltaMap.get(StatType.ARMOR, 0) + UnitStats.getCoreStat(StatType.ARMOR, 0, 0, baseStatAdded, primaryStatType));
                float currentPhysicalCrit = deltaMap.get(StatType.PHYSICAL_CRIT, 0);
                deltaMap.put(StatType.PHYSICAL_CRIT, currentPhysicalCrit + UnitStats.getCoreStat(StatType.PHYSICAL_CRIT, 0, 0, baseStatAdded, primaryStatType));
                break;
            case INTELLECT:
                deltaMap.put(StatType.ATTACK_DAMAGE, deltaMap.get(StatType.ATTACK_DAMAGE, 0) + UnitStats.getCoreStat(StatType.ATTACK_DAMAGE, 0, baseStatAdded, 0, primaryStatType));
                deltaMap.put(StatType.MAGIC_POWER, deltaMap.get(StatType.MAGIC_POWER, 0) + UnitStats.getCoreStat(StatType.MAGIC_POWER, 0, baseStatAdded, 0, primaryStatType));
                float currentMagicRes = deltaMap.get(StatType.MAGIC_RESISTANCE, 0);
                deltaMap.put(StatType.MAGIC_RESISTANCE, currentMagicRes + UnitStats.getCoreStat(StatType.MAGIC_RESISTANCE, 0, baseStatAdded, 0, primaryStatType));
                break;
            case STRENGTH:
                deltaMap.put(StatType.ATTACK_DAMAGE, deltaMap.get(StatType.ATTACK_DAMAGE, 0) + UnitStats.getCoreStat(StatType.ATTACK_DAMAGE, baseStatAdded, 0, 0, primaryStatType));
                deltaMap.put(StatType.ARMOR, deltaMap.get(StatType.ARMOR, 0) + UnitStats.getCoreStat(StatType.ARMOR, baseStatAdded, 0, 0, primaryStatType));
                float currentMaxHp = deltaMap.get(StatType.MAX_HP, 0);
                deltaMap.put(StatType.MAX_HP, currentMaxHp + UnitStats.getCoreStat(StatType.MAX_HP, baseStatAdded, 0, 0, primaryStatType));
                break;
            // Non-base stats produce no secondary contribution.
            default:
                break;
        }
    }

    public boolean isAttacking() {
        // Team membership decides the side; nothing here inspects the position or behaviour of the
        // unit.
        return getTeam() == TeamHelper.ATTACKING_TEAM;
    }

    @Override
    public void onDeath() {
        // Entity handling runs immediately, while all unit cleanup and animation below is deferred
        // to the scene's delayed actions.
        super.onDeath();
        getScene().addDelayedAction(new Runnable() {
            @Override
            public void run() {
                // Sets the height to the type's flying height before any fall or rise animation
                // starts from it.
                setPosition(getPosition().x, getPosition().y, DisplayDataUtil.getFlyingHeight(data.getType()));

                // A non-doppelganger unit whose parent is a Doppelganger drags that parent down
                // with it via setHP(0).
                if (getParent() != null && getParent().getData().getType() == UnitType.DOPPELGANGER && getData().getType() != UnitType.DOPPELGANGER) {
                    getParent().setHP(0);
                }

                // Captured before clearAllBuffs below removes it; the head crab case reads this
                // value.
                boolean isInvincible = hasBuff(InvincibleBuff.class);

                // Pending actions and this unit's own projectiles are dropped so nothing it
                // started resolves after death.
                clearSimActions(true);
                clearParallelSimActions(true);
                clearProjectiles();

                if (hasBuff(MoonDrakeSkill1.MoonDrakeCharge.class)) {
                    CombatSkill skill = getCombatSkill(SkillType.MOON_DRAKE_1);
                    // The ally list is fetched only to require at least one living ally before the
                    // charge's death effect fires; it is freed either way.
                    Array<Unit> allyTargets = TargetingHelper.getAllyTargets(Unit.this);
                    if (skill != null && allyTargets.size > 0) {
                        ((MoonDrakeSkill1) skill).onDeath();
                    }
                    TargetingHelper.freeTargets(allyTargets);
                }

                if (hasBuff(DarkHeroSkill1.DarkHeroCharge.class)) {
                    CombatSkill skill = getCombatSkill(SkillType.DARK_HERO_1);
                    Array<Unit> allyTargets = TargetingHelper.getAllyTargets(Unit.this);
                    if (skill != null && allyTargets.size > 0) {
                        ((DarkHeroSkill1) skill).onDeath();
                    }
                    TargetingHelper.freeTargets(allyTargets);
                }

                // Running skills are cancelled and buffs removed before each skill's onDeath hook
                // runs.
                cancelSkills();
                clearAllBuffs();
                runSkillsOnDeath();

                // Stop any dead unit sounds from playing
                EventHelper.dispatchEvent(EventPool.createEntityStopSoundsEvent(Unit.this));

                // Wall-clock time rather than simulation ticks.
                timeOfDeath = System.currentTimeMillis();
                float length;

                switch (data.getType()) {
                    case CRIMSON_WITCH:
                        addSimAction(ActionPool.createAnimateForDurationAction(Unit.this, AnimationType.death, 500L)
                                .setShouldLoop(false));
                        break;
                    case MEDUSA:
                        addSimAction(ActionPool.createAnimateAction(Unit.this, AnimationType.death, 1, false));
                        for (Entity entity : TargetingHelper.getAllyTargets(Unit.this)) {
                            entity.removeBuffs(OverrideMaxEnergyBuff.class);
                        }
                        break;
                    case SAVAGE_CUTIE:
                    case STORM_DRAGON:
                    case MOON_DRAKE: {
                        addSimAction(ActionPool.createAnimateAction(Unit.this, AnimationType.death, 1, false));
                        // Falls to height 0 over about 0.63 seconds alongside the death animation,
                        // and cannot be cleared by later action clears.
                        addParallelSimAction(ActionPool.createInterpolationMoveAction(Unit.this, getPosition().x,
                                getPosition().y, 0, 0.6333333f).setInterpolator(Interpolation.pow2In)
                                .setPlayMoveAction(false).setCanBeCleared(false));
                        break;
                    }
                    case DRUIDINATRIX: {
                        addSimAction(ActionPool.createAnimateAction(Unit.this, AnimationType.death, 1, false));
                        // Rises 1800 above the current height over 1 second; unlike the fall
                        // above, this move can be cleared.
                        length = getPosition().z + 1800;
                        addParallelSimAction(ActionPool
                                .createInterpolationMoveAction(Unit.this, getPosition().x, getPosition().y, length, 1)
                                .setInterpolator(Interpolation.pow2In).setPlayMoveAction(false).setCanBeCleared(true));
                        break;
                    }
                    // These types queue no death animation at all.
                    case NPC_KAMIKAZE_GNOME:
                    case TITAN_BUFF:
                        break;
                    case NPC_SKELETON_DEER:
                        // Once combat is complete, no death animation is queued.
                        if (!getScene().isCombatComplete()) {
                            addSimAction(ActionPool.createAnimateAction(Unit.this, AnimationType.death, 1, false));
                        }
                        break;
                    case NPC_HEAD_CRAB:
                        if (isInvincible) {
                            addSimAction(ActionPool.createAnimateAction(Unit.this, AnimationType.death, 1, false));

                            // Fade out over the length of the death animation
                            length = 0;
                            AnimationElement anim = getAnimationElement();
                            if (anim != null) {
                                length = anim.getAnimationLength("attack_death") / getAnimateSpeedMultiplier();
                            }
                            addParallelSimAction(
                                    ActionPool.createTweenAction(Unit.this, Tween.to(Unit.this, EntityTweenAccessor.POS_Z, length)
                                            .target(0).ease(aurelienribon.tweenengine.TweenEquations.easeInCirc)).setUpdateAnimElement(false));
                        } else {
                            addSimAction(ActionPool.createAnimateAction(Unit.this, AnimationType.death, 1, false));
                        }
                        break;
                    case GENIE:
                        if (hasBuff(GenieRevivingBuff.class)) {
                            addSimAction(ActionPool.createAnimateAction(Unit.this, AnimationType.death_special, 1,
                                    false));
                        } else {
                            addSimAction(ActionPool.createAnimateAction(Unit.this, AnimationType.death, 1, false));
                        }
                        break;
                    case DOPPELGANGER:
                        // Only a Doppelganger without a parent, the original, plays a death
                        // animation.
                        if (parent == null) {
                            addSimAction(ActionPool.createAnimateAction(Unit.this, AnimationType.death, 1, false));
                        }
                        break;
                    case NPC_GIANT_PLANT:
                        // Kill any roots by force
                        if (scene.getSceneInt(SceneInt.BOSS_STAGE) == 2) {
                            addSimAction(ActionPool.createAnimateAction(Unit.this, AnimationType.death, 1, false));

                            Array<Unit> units;
                            if (TeamHelper.isAttackingTeam(Unit.this)) {
                                units = scene.getAttackers();
                            } else {
                                units = scene.getDefenders();
                            }

                            for (int i = 0; i < units.size; i++) {
                                Unit u = units.get(i);
                                if (u != Unit.this && u.getData().getType() == UnitType.NPC_GIANT_PLANT_ROOT) {
                                    u.setHP(0);
                                    u.unitDeath();
                                }
                            }
                        }
                        break;
                    default:
                        addSimAction(ActionPool.createAnimateAction(Unit.this, AnimationType.death, 1, false));
                        break;
                }

                // Queued after the animation above, so the renderable is told and revival is
                // enabled only once the animation finishes.
                unitDeath();
            }
        });
    }

    @Override
    protected boolean hasSpecialDeath() {
        boolean actualResult = false;
        UnitType unitType = getData().getType();

        switch (unitType) {
            // The kamikaze gnome activates its skill instead of dying
            case NPC_KAMIKAZE_GNOME:
                if (getData().getType() == UnitType.NPC_KAMIKAZE_GNOME) {
                    CombatSkill kamikazeSkill = getCombatSkill(SkillType.NPC_KAMIKAZE_GNOME_0);
                    if (kamikazeSkill != null && !((NpcKamikazeGnomeSkill0) kamikazeSkill).hasBeenActivated) {
                        // 0.1 HP keeps the gnome alive while its kamikaze skill runs; steadfast
                        // and untargetable buffs shield it meanwhile.
                        hp = 0.1f;
                        clearAllBuffs();
                        clearSimActions(false);
                        clearParallelSimActions(false);
                        addBuff(new SteadfastBuff(), this);
                        addBuff(new UntargetableBuff(), this);
                        kamikazeSkill.clearCooldown();
                        kamikazeSkill.activate();
                        actualResult = true;
                    }
                }
                break;
            // Bosses below stage 2 do a special death
            case NPC_GIANT_PLANT:
            case NPC_EVIL_WIZARD:
            case NPC_GOLD_COLOSSUS:
                // Below stage 2 the boss is zeroed and returns true without reaching super; at
                // stage 2 or above it returns false, also without reaching super.
                if (scene.getSceneInt(SceneInt.BOSS_STAGE) < 2) {
                    hp = 0;
                    EventHelper.dispatchEvent(EventPool.createEntityStopSoundsEvent(this));
                    actualResult = true;
                }
                return actualResult;
            // If he's genie, go into his special revive status
            case GENIE:
                if (hasBuff(GenieRevivableBuff.class)) {
                    CombatSkill genieSkill = getCombatSkill(SkillType.GENIE_2);
                    if (genieSkill != null) {
                        // Kept at 0.1 HP while the revive sequence plays.
                        hp = 0.1f;
                        ((GenieSkill2) genieSkill).startReviving();
                        actualResult = true;
                    }
                }
                break;
            // The zombie squire revives while it has its revivable buff
            case ZOMBIE_SQUIRE:
                if (hasBuff(ZombieSquireSkill4.ZombieSquireRevivableBuff.class)) {
                    CombatSkill lordSkill = getCombatSkill(SkillType.ZOMBIE_SQUIRE_4);
                    if (lordSkill != null) {
                        hp = 0.1f;
                        ((ZombieSquireSkill4) lordSkill).revive();
                        actualResult = true;
                    }
                }
                break;
            case BLACK_WING:
                if (hasBuff(BlackWingSkill2.BlackWingRevivableBuff.class)) {
                    CombatSkill blackWingSkill = getCombatSkill(SkillType.BLACK_WING_2);
                    if (blackWingSkill != null) {
                        hp = 0.1f;
                        ((BlackWingSkill2) blackWingSkill).revive();
                        actualResult = true;
                    }
                }
                break;
            // Trigger plague explosion/rage skill
            case NPC_PLAGUE_SKULKER:
                NpcPlagueSkulkerSkill1 rageSkill = (NpcPlagueSkulkerSkill1) getCombatSkill(SkillType.NPC_PLAGUE_SKULKER_1);
                if (rageSkill != null) {
                    // A huge HP keeps the skulker from counting as dead while its rage skill
                    // activates. If activation fails, HP returns to 0 and false is returned
                    // without checking super.
                    hp = 100000000;
                    if (!rageSkill.activate()) {
                        hp = 0;
                        return actualResult;
                    } else {
                        actualResult = true;
                    }
                }
                break;
            case PIRATE:
                // Bon voyage always fires, but false is still returned, so the normal death
                // proceeds.
                PirateSkill5 bonVoyageSkill = (PirateSkill5) getCombatSkill(SkillType.PIRATE_5);
                if (bonVoyageSkill != null) {
                    bonVoyageSkill.bonVoyage();
                }
                return actualResult;
            case UNRIPE_MYTHOLOGY:
                // The egg buff is consumed, so this special death can happen only once per buff.
                UnripeMythologySkill0.UnripeMythologyEggBuff mythologyBuff = getBuff(UnripeMythologySkill0.UnripeMythologyEggBuff.class);
                if (mythologyBuff != null) {
                    removeBuff(mythologyBuff);
                    UnripeMythologySkill0 skill0 = (UnripeMythologySkill0) getCombatSkill(SkillType.UNRIPE_MYTHOLOGY_0);
                    if (skill0 != null) {
                        skill0.incubation();
                    }
                    actualResult = true;
                }
                break;
            case PCH_ANUBIS_DRAGON:
                if (hasBuff(PchAnubisDragonSkill4.AnubisDragonRevivableBuff.class)) {
                    PchAnubisDragonSkill4 skill = (PchAnubisDragonSkill4) getCombatSkill(SkillType.PCH_ANUBIS_DRAGON_4);
                    if (skill != null) {
                        // The skill's own result is returned directly, bypassing super.
                        return skill.ResurrectREVERENT();
                    }
                }
                break;
            default:
                Array<IBuff> buffs = getBuffs(ISpecialDeathBuff.class);
                for (int i = 0; i < buffs.size; i++) {
                    // Stops at the first buff that handles the death.
                    if (((ISpecialDeathBuff) buffs.get(i)).doSpecialDeath(this)) {
                        actualResult = true;
                        break;
                    }
                }
                TempVars.free(buffs);
        }

        // If we didn't do anything special, check the super for special death conditions
        if (!actualResult) {
            actualResult = super.hasSpecialDeath();
        }

        return actualResult;
    }

    public void addCombatSkill(CombatSkill skill) {
        // Re-sorted on every addition so update order always follows skill priority.
        combatSkills.add(skill);
        combatSkills.sort(SKILL_COMPARATOR);
    }

    public CombatSkill getCombatSkill(SkillType skillType) {
        // Linear scan returning the first match; null slots are skipped.
        for (int i = 0; i < combatSkills.size; i++) {
            if (combatSkills.get(i) != null && combatSkills.get(i).getSkillType() == skillType)
                return combatSkills.get(i);
        }

        return null;
    }

    public CombatSkill getActiveCombatSkill() {
        // The first skill in priority order whose type is active. Unlike getCombatSkill, this
        // assumes there are no null entries.
        for (int i = 0; i < combatSkills.size; i++) {
            CombatSkill skill = combatSkills.get(i);
            if (SkillStats.isActive(skill.getSkillType())) {
                return skill;
            }
        }
        return null;
    }

    public Array<CombatSkill> getCombatSkills() {
        return combatSkills;
    }

    /**
     * Peeks at the head without consuming it. Animation entries become a fresh ActionSkill with
     * the queued duration. Skill entries return the unit's own skill with its cooldown cleared. An
     * entry naming a skill the unit lacks is removed, and null is returned.
     */
    public CombatSkill getQueuedSkill() {
        if (queuedActions.size > 0) {
            CombatRenderSkill skill = queuedActions.first();
            if (skill.getAnimation() != null) {
                if (skill.getAnimation() == AnimationType.idle) {
                    ActionSkill idle = new ActionSkill();
                    idle.setType(AnimationType.idle);
                    idle.setDuration(skill.getDuration());
                    return idle;
                }

                ActionSkill action = new ActionSkill();
                action.setType(skill.getAnimation());
                action.setDuration(skill.getDuration());
                return action;
            } else {
                CombatSkill skill2 = getCombatSkill(skill.getType());
                if (skill2 != null) {
                    // Cleared so the queued skill can fire immediately, whatever its remaining
                    // cooldown.
                    skill2.clearCooldown();

                    if (BuildOptions.TOOL_MODE == ToolType.COMBAT_RENDER) {
                        // Make a note of if we should kill this unit after this UE.
                        instantKill = skill.isKill();

                        // Set if for ultimates and those skills that activate on energy.
                        if (SkillStats.isActive(skill.getType())) {
                            // Filling energy lets energy-gated skills activate on cue. It goes
                            // through setEnergy, so the value is still capped.
                            setEnergy(CombatHelper.MAX_ENERGY);
                        }
                    }
                    return skill2;
                } else {
                    // We have a queued skill that doesn't exist? Just remove it
                    queuedActions.removeIndex(0);
                    return null;
                }
            }
        }
        return null;
    }

    public boolean isKill() {
        return instantKill;
    }

    public void addQueuedSkill(CombatRenderSkill skill) {
        queuedActions.add(skill);
    }

    public void setQueuedSkill(SkillType skillType) {
        setQueuedSkill(skillType, false);
    }

    /**
     * A null or unowned skill type does not append. It removes the head entry instead, consuming
     * one queued step. removePreviousFirst wipes the queue only on the valid path.
     */
    public void setQueuedSkill(SkillType skillType, boolean removePreviousFirst) {
        if (skillType == null || getCombatSkill(skillType) == null) {
            // If we got an invalid skill, just drop the first queued skill
            if (queuedActions.size > 0) {
                queuedActions.removeIndex(0);
            }
            return;
        }

        if (removePreviousFirst) {
            queuedActions.clear();
        }

        queuedActions.add(new CombatRenderSkill(skillType, false));
    }

    /**
     * Removes this units projectiles.
     */
    public void clearProjectiles() {
        // Removes clearable projectiles whose damage provider names a skill belonging to a hero
        // with this unit's ID. Projectiles without a provider or skill source are kept.
        for (Projectile proj : getScene().getProjectiles()) {
            if (proj != null && proj.isClearable()) {
                if (proj.getDamageProvider() != null) {
                    CombatSkill source = proj.getDamageProvider().getSkillSource();
                    if (source != null && source.getHero().getID() == getID()) {
                        getScene().removeProjectile(proj);
                    }
                }
            }
        }
    }

    public void clearCombatSkills() {
        // Running skills are cancelled before each skill's onRemove hook runs and the list is
        // emptied.
        cancelSkills();

        for (CombatSkill skill : combatSkills) {
            skill.onRemove();
        }

        combatSkills.clear();
    }

    public void removeCombatSkill(SkillType skillType) {
        for (CombatSkill skill : combatSkills) {
            if (skill.getSkillType() == skillType) {
                skill.onRemove();
                combatSkills.removeValue(skill, true);
                // Only the first matching skill is removed. The break also stops iteration right
                // after the array is modified.
                break;
            }
        }
    }

    public void addLootItem(RewardDrop rewardDrop) {
        lootItems.add(rewardDrop);
    }

    public Iterable<RewardDrop> getLoot() {
        return lootItems;
    }

    @Override
    protected void updateAfterActions(long delta, boolean canUpdateSkins) {
        super.updateAfterActions(delta, canUpdateSkins);
        if (!active) {
            return;
        }

        if (!canUpdateSkins || hasBuff(CastingFreeze.class)) {
            return;
        }

        // Update skill cooldown (if not on cooldown-pausing buff)
        if (!hasBuff(IPauseSkillCooldownsBuff.class)) {
            // Example: 300 remaining with a delta of 500 gives -200, clamped to 0 below.
            skillsCooldown -= delta;
        }

        // Update abilities
        skillsCooldown = Math.max(skillsCooldown, 0);

        for (int i = 0; i < combatSkills.size; i++) {
            CombatSkill skill = combatSkills.get(i);

            if (SharedOptions.getInstance().DEBUG_SIMULATION_COMBAT) {
                DebugLog.log("TICK " + ReplayPlayer.getTick() + ": " + getClass().getSimpleName() + "\t" + getID() + "\t" + skill.getSkillType());
            }
            // Every skill is ticked in priority order with the same delta.
            skill.update(delta);
        }
    }

    @Override
    protected void onBuffsDirty() {
        // Stats are recomputed before the dirty flag is cleared.
        updateCachedStats();

        buffsDirty = false;
    }

    public void cancelSkills() {
        for (int i = 0; i < combatSkills.size; i++) {
            CombatSkill skill = combatSkills.get(i);
            // Only skills currently updating are cancelled; idle skills are left alone.
            if (skill.isUpdating()) {
                skill.cancel();
            }
        }
    }

    public void runSkillsOnDeath() {
        for (int i = 0; i < combatSkills.size; i++) {
            CombatSkill skill = combatSkills.get(i);
            skill.onDeath();
        }
    }

    public void setSkillsCooldown(long skillsCooldown) {
        this.skillsCooldown = skillsCooldown;
    }

    public long getSkillsCooldown() {
        return skillsCooldown;
    }

	public void setSpeedMultiplier(float speedMultiplier) {
		this.speedMultiplier = speedMultiplier;
	}

	public float getMoveSpeed() {
	    // A modifier of 1.0 with multiplier 1.0 gives 600. The 0.1 floor keeps speed positive even
	    // at a zero or negative modifier.
	    return Math.max(0.1F, getStat(StatType.MOVEMENT_SPEED_MODIFIER) * 600f * speedMultiplier);
	}
	
	public void setMoving(boolean isMoving) {
	    this.isMoving = isMoving;
	}

	public boolean isMoving() {
		return isMoving;
	}

    @Override
    public float getAnimateSpeedMultiplier() {
        // The 0.01 floor keeps this usable as a divisor, as in the head crab fade length.
        return Math.max(0.01f, getStat(StatType.ATTACK_SPEED_MODIFIER));
    }

    public void setShowVictory(boolean showVictory) {
        this.showVictory = showVictory;
    }

    public boolean showVictory() {
        return showVictory;
    }

    public boolean isCoffin() {
        return isCoffin;
    }

    public void setIsCoffin(boolean isCoffin) {
        this.isCoffin = isCoffin;
    }

    public CoffinState getCoffinState() {
        return coffinState;
    }

    public void setCoffinState(CoffinState coffinState) {
        this.coffinState = coffinState;
    }

    /**
     * Crimson Witch fades in 0.7 and most types in 1. Pirates and Doppelganger clones return 0.
     */
    public float getDeathFadeLength() {
        float fadeLength = 0f;
        switch (getData().getType()) {
            case CRIMSON_WITCH:
                fadeLength = 0.7f;
                break;
            case DOPPELGANGER:
                fadeLength = parent == null ? 1f : 0f;
                break;
            case PIRATE:
                break;
            default:
                fadeLength = 1f;
                break;
        }
        return fadeLength;
    }

    @Override
    public boolean addBuff(IBuff buff, Entity source) {
        // Only disables with a duration are rescaled: this unit's tenacity scale times the
        // source's longer-disables scale. Example: 0.7 * 1.2 = 0.84. A product of 0 or less
        // rejects the buff without adding it.
        if (buff instanceof IDisableBuff && buff instanceof IDurationBuff) {
            IDurationBuff durationBuff = (IDurationBuff) buff;

            float duration = BuffHelper.getTenacityDurationScale(this, (IDisableBuff) buff);

            duration *= BuffHelper.getLongerDisablesDurationScale(source);

            if (duration <= 0) {
                return false;
            }

            durationBuff.setDurationScale(duration);
        }

        return super.addBuff(buff, source);
    }

    /**
     * Sets the energy directly, without energy gain modifiers.
     * The energy change event is only dispatched if there is actually an energy change.
     */
    public void initEnergy(float newEnergy) {
        // Bypasses both the energy-gain multiplier and the max clamp applied by setEnergy.
        float oldEnergy = this.energy;
        this.energy = newEnergy;
        if (initialized && oldEnergy != newEnergy) {
            EventHelper.dispatchEvent(EventPool.createEntityEnergyChangeEvent(this, newEnergy - oldEnergy));
        }
    }

    @Override
    public void setEnergy(float amount) {
        // Gains are multiplied by 1 + ENERGY_GAIN, and the result is clamped between 0 and the
        // larger of the old energy and max energy. Example: old 100, target 300, gain 0.5 gives
        // 100 + 300 = 400. An unchanged value dispatches no event.
        float oldEnergy = energy;
        float change = amount - oldEnergy;

        // If a unit increases its energy gained, add it to the energy the unit will get
        if (change > 0) {
            change *= 1 + getStat(StatType.ENERGY_GAIN);
            amount = oldEnergy + change;
        }

        // Using max(oldEnergy, max) means energy already above max is never cut down by this call.
        energy = Math.max(0, Math.min(amount, Math.max(oldEnergy, getMaxEnergy())));
        if (initialized && oldEnergy != energy) {
            EventHelper.dispatchEvent(EventPool.createEntityEnergyChangeEvent(this, energy - oldEnergy));
        }
    }

    public void endStage() {
        // Resets the skeleton tint to opaque white and notifies every skill that the stage ended.
        // A Doppelganger clone whose skill 3 is a DoppelgangerSkill3 is then put through onDeath.
        AnimationElement anim = getAnimationElement();
        if (anim != null && anim.getSkeleton() != null) {
            anim.getSkeleton().setColor(new Color(1, 1, 1, 1));
        }

        for (CombatSkill skill : combatSkills) {
            skill.onEndStage();
        }

        switch (getData().getType()) {
            case DOPPELGANGER: {
                CombatSkill skill3 = getCombatSkill(SkillType.DOPPELGANGER_3);
                if (parent != null && skill3 != null && skill3 instanceof DoppelgangerSkill3) {
                    onDeath();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public boolean shouldGiveGold() {
        return shouldGiveGold;
    }

    public void setShouldGiveGold(boolean shouldGiveGold) {
        this.shouldGiveGold = shouldGiveGold;
    }

    @Override
    public Unit getParent() {
        // Assumes the parent entity is always a Unit; the cast fails otherwise.
        return (Unit) parent;
    }

    public ShadowData getShadowData() {
        return shadowData;
    }

    public void setShadowData(ShadowData shadowData) {
        this.shadowData = shadowData;
    }

    public Vector3 getDoorScissorPosition() {
        return doorScissorPosition;
    }

    public void setDoorScissorPosition(Vector3 doorScissorPosition) {
        this.doorScissorPosition = doorScissorPosition;
    }

    public UnitType getCostume() {
        return costume;
    }

    public void setCostume(UnitType costume) {
        this.costume = costume;
    }

    public UnitRenderable getRenderable() {
        return renderable;
    }

    public void setRenderable(UnitRenderable renderable) {
        this.renderable = renderable;
    }

    @Override
    public boolean isWearingCostume() {
        return costume != null;
    }

    public boolean canBeRevived() {
        return canBeRevived;
    }

    public void setCanBeRevived(boolean canBeRevived) {
        this.canBeRevived = canBeRevived;
    }

    public long getTimeOfDeath() {
        return timeOfDeath;
    }

    public void unitDeath() {
        // HP is zeroed at once. The renderable is notified by a parallel action, while revival is
        // enabled by a sequential action so it waits for queued actions such as the death
        // animation. Neither action halts on stun.
        hp = 0;
        addParallelSimAction(ActionPool.createRunnableAction(this, new Runnable() {
            @Override
            public void run() {
                if (renderable != null) {
                    renderable.unitDeath();
                }
            }
        }).setStopsOnStun(false), false);
        addSimAction(ActionPool.createRunnableAction(this, new Runnable() {
            @Override
            public void run() {
                canBeRevived = true;
            }
        }).setStopsOnStun(false), false);
    }

    public void unitRevive() {
        // Dereferences renderable, so it must be set before a revive.
        removeBuffs(InvisibleBuff.class);
        canBeRevived = false;
        renderable.unitRevive();
    }

    public boolean hasTag(HeroTag tag) {
        return UnitStats.hasTag(getData().getType(), tag);
    }

    public float getHPPercent() {
        // Float divided by int yields a float fraction: 500 HP of 1000 gives 0.5.
        return getHP() / getMaxHP();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Drops the render reference after entity disposal so the unit does not hold onto it.
        this.renderable = null;
    }
}
