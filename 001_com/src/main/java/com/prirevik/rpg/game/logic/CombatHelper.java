/*
 * Resolves combat for the simulation as static helpers: damage, healing, crits, dodges, health and
 * energy shields, energy changes, knockback, and team-defeat checks. doDamageToTarget copies a
 * provider's DamageSource, lets the attacker's IDamageToTargetAware buffs act, then calls
 * doDirectDamage. doDirectDamage walks the chained sources, pricing each one through
 * calculateDamage and doShieldHealthDamage, then applies HP loss, energy, hit reactions and kill
 * events. It finishes by recording the totals on the head source with setDamageResults.
 * doKnockback needs those recorded results, so damage must be dealt before a damage-based
 * knockback. Buff lists come from TempVars pooled arrays and are handed back with TempVars.free
 * once iterated.
 */
package com.prirevik.rpg.game.logic;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.ServerType;
import com.prirevik.rpg.SharedOptions;
import com.prirevik.rpg.ToolType;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.g2d.RepresentationManager;
import com.prirevik.rpg.game.buff.CastingFreeze;
import com.prirevik.rpg.game.buff.CharmedBuff;
import com.prirevik.rpg.game.buff.GuaranteedCrit;
import com.prirevik.rpg.game.buff.HealthShieldBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDamageModifyingBuff;
import com.prirevik.rpg.game.buff.IDamageReflectingBuff;
import com.prirevik.rpg.game.buff.IDamageToTargetAware;
import com.prirevik.rpg.game.buff.IDodgeAwareBuff;
import com.prirevik.rpg.game.buff.IEnergyInvincible;
import com.prirevik.rpg.game.buff.IEnergyShieldBuff;
import com.prirevik.rpg.game.buff.IImmovable;
import com.prirevik.rpg.game.buff.IInvincible;
import com.prirevik.rpg.game.buff.IModifyDamageDealtState1;
import com.prirevik.rpg.game.buff.IModifyDamageDealtState2;
import com.prirevik.rpg.game.buff.IModifyTakenDamagePostShield;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage1;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage2;
import com.prirevik.rpg.game.buff.IOnHealedBuff;
import com.prirevik.rpg.game.buff.IOnHealingBuff;
import com.prirevik.rpg.game.buff.IOnHitAwareBuff;
import com.prirevik.rpg.game.buff.IOnLifeSteal;
import com.prirevik.rpg.game.buff.IPartiallyDefeatedBuff;
import com.prirevik.rpg.game.buff.IPreDamagedAwareBuff;
import com.prirevik.rpg.game.buff.IPreDamagingAwareBuff;
import com.prirevik.rpg.game.buff.IPreEnergyChange;
import com.prirevik.rpg.game.buff.IPreventEnergyGainBuff;
import com.prirevik.rpg.game.buff.ISourceCritBuff;
import com.prirevik.rpg.game.buff.IStaggerAwareBuff;
import com.prirevik.rpg.game.buff.ISteadfast;
import com.prirevik.rpg.game.buff.IStunBuff;
import com.prirevik.rpg.game.buff.IUnKnockbackBuff;
import com.prirevik.rpg.game.buff.RabidDragonTitanBuff;
import com.prirevik.rpg.game.buff.TutorialBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.CritEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.replay.ReplayPlayer;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.DebugLog;
import com.prirevik.rpg.simulation.IDamageProvider;
import com.prirevik.rpg.simulation.IOnHit;
import com.prirevik.rpg.simulation.MoveAction;
import com.prirevik.rpg.simulation.PauseAction;
import com.prirevik.rpg.simulation.SimAction;
import com.prirevik.rpg.simulation.TweenAction;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.CrimsonWitchSkill1;
import com.prirevik.rpg.simulation.skills.DeepDragonSkill1;
import com.prirevik.rpg.simulation.skills.DragonSlayerSkill3;
import com.prirevik.rpg.simulation.skills.NpcCauldronMonsterSkill0;
import com.prirevik.rpg.simulation.skills.NpcKingImpSkill1;
import com.prirevik.rpg.simulation.skills.UnstableUnderstudySkill1;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageAndEngergyProvider;
import com.prirevik.rpg.tools.CombatDebugOptions;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.TempVars;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Declared abstract and holds only static constants, lookup maps and methods, so all state it
 * touches lives on the entities, sources and scenes passed in.
 */
public abstract class CombatHelper {
    public static final int DEBUG_MAX_ENCHANT = 0;
    public static final float DEFAULT_KNOCKBACK_TIME = 0.1f;
    /**
     * Energy granted to the attacker for each kill that doDirectDamage counts, so two kills in one
     * hit give 600.
     */
    public static final int ENERGY_PER_KILL = 300;
    public static final long FIXED_TIME_STEP = 25L;
    public static final int MAX_ENERGY = 1000;
    public static final boolean MULTIPLE_DAMAGE_SOURCE_FIX = true;
    /**
     * Shortest hit-reaction time in milliseconds; triggerHitReaction pads shorter hit animations
     * up to this length with a pause.
     */
    public static final int hitTimeThreshold = 800;
    public static final int millisecondsInSecond = 1000;
    /**
     * Ninety seconds expressed in milliseconds, 90000.
     */
    public static final long COMBAT_STAGE_MAX_DURATION = TimeUnit.SECONDS.toMillis(90L);
    /**
     * Read once, when the class is initialized, from the team level table.
     */
    public static final int DEBUG_MAX_LEVEL = TeamLevelStats.getGlobalMaxLevel();
    public static final Rarity DEBUG_MAX_RARITY = Rarity.RED;
    private static Log LOG = LogFactory.getLog(CombatHelper.class);
    /**
     * Maps a damage subtype to the attacker stat that amplifies it. ENERGY shares the electrical
     * stat, and a subtype with no entry falls back to a factor of 1 in calculateSubDamageAmps.
     */
    private static EnumMap<DamageSource.DamageSubType, StatType> ampMap = new EnumMap<>(DamageSource.DamageSubType.class);
    private static EnumMap<DamageSource.DamageSubType, StatType> reduxMap;

    static {
        ampMap.put(DamageSource.DamageSubType.BASHING, StatType.BASHING_DMG_AMP);
        ampMap.put(DamageSource.DamageSubType.ELECTRICAL, StatType.ELECTRICAL_DMG_AMP);
        ampMap.put(DamageSource.DamageSubType.ENERGY, StatType.ELECTRICAL_DMG_AMP);
        ampMap.put(DamageSource.DamageSubType.FIRE, StatType.FIRE_DMG_AMP);
        ampMap.put(DamageSource.DamageSubType.NECROTIC, StatType.NECROTIC_DMG_AMP);
        ampMap.put(DamageSource.DamageSubType.PIERCING, StatType.PIERCING_DMG_AMP);
        ampMap.put(DamageSource.DamageSubType.SLASHING, StatType.SLASHING_DMG_AMP);
        ampMap.put(DamageSource.DamageSubType.TOXIC, StatType.TOXIC_DMG_AMP);
        ampMap.put(DamageSource.DamageSubType.WATER, StatType.WATER_DMG_AMP);
        ampMap.put(DamageSource.DamageSubType.HOLY, StatType.HOLY_DMG_AMP);
        // Mirror of ampMap for the target's reduction stats. A subtype with no entry subtracts 0,
        // so such hits keep a net subtype factor of 1 when no amp entry exists either.
        reduxMap = new EnumMap<>(DamageSource.DamageSubType.class);
        reduxMap.put(DamageSource.DamageSubType.BASHING, StatType.BASHING_DMG_REDUX);
        reduxMap.put(DamageSource.DamageSubType.ELECTRICAL, StatType.ELECTRICAL_DMG_REDUX);
        reduxMap.put(DamageSource.DamageSubType.ENERGY, StatType.ELECTRICAL_DMG_REDUX);
        reduxMap.put(DamageSource.DamageSubType.FIRE, StatType.FIRE_DMG_REDUX);
        reduxMap.put(DamageSource.DamageSubType.NECROTIC, StatType.NECROTIC_DMG_REDUX);
        reduxMap.put(DamageSource.DamageSubType.PIERCING, StatType.PIERCING_DMG_REDUX);
        reduxMap.put(DamageSource.DamageSubType.SLASHING, StatType.SLASHING_DMG_REDUX);
        reduxMap.put(DamageSource.DamageSubType.TOXIC, StatType.TOXIC_DMG_REDUX);
        reduxMap.put(DamageSource.DamageSubType.WATER, StatType.WATER_DMG_REDUX);
        reduxMap.put(DamageSource.DamageSubType.HOLY, StatType.HOLY_DMG_REDUX);
    }

    /**
     * Applies one hit from attacker to target over the whole source chain and always finishes by
     * calling setDamageResults on the head source. A dead target records (0, mitigated). A dodge
     * records (0, mitigated) and still runs the on-hit triggers. Otherwise each chained source is
     * priced, absorbed by shields, filtered by invincibility and damage-type immunity, and then
     * applied. skill is dereferenced for HP-change reasons on every applied source, so it must not
     * be null on that path.
     */
    public static void doDirectDamage(Entity attacker, Entity target, DamageSource source, CombatSkill skill) {
        int kills = 0;
        float totalDamage = 0.0f;
        float lifeSteal = 0.0f;
        // A target already at or below 0 HP takes nothing, but the source still gets results so
        // later knockback checks accept it.
        if (target.getHP() <= 0.0f) {
            source.setDamageResults(0.0f, true);
        } else if (source.canBeDodged() && testAndDoDodge(target, skill)) {
            source.setDamageResults(0.0f, true);
            runOnHitTriggers(attacker, target, source);
        } else {
            // The same pooled array is passed to both getBuffs queries. Both hook sets receive the
            // head source once per hit, before any source in the chain is priced.
            Array<IBuff> buffArray = TempVars.obtainArray();
            for (Iterator it = attacker.getBuffs(IPreDamagingAwareBuff.class, buffArray).iterator(); it.hasNext();) {
                IPreDamagingAwareBuff buff = (IPreDamagingAwareBuff) it.next();
                buff.onPreDealingDamage(attacker, target, source);
            }
            for (Iterator it = target.getBuffs(IPreDamagedAwareBuff.class, buffArray).iterator(); it.hasNext();) {
                IPreDamagedAwareBuff buff = (IPreDamagedAwareBuff) it.next();
                buff.onPreDamage(attacker, target, source);
            }
            TempVars.free(buffArray);
            // Starts true and is cleared by the first source in the chain that was not mitigated,
            // so the hit counts as mitigated only when every source was.
            boolean mitigated = true;
            boolean crit = false;
            for (DamageSource current = source; current != null; current = current.getNextSource()) {
                float targetEnergy = 0.0f;
                // every source rolls for a crit; once one crits, the rest crit too
                boolean currentCrit = tryCrit(attacker, target, current);
                crit = crit || currentCrit;
                // The accumulated crit flag is passed in, so a crit on an earlier source also
                // multiplies every later source.
                float damage = calculateDamage(attacker, target, current, crit, skill);
                boolean currentMitigated = false;
                // A negative result is floored to 0 and marks this source as mitigated.
                if (damage < 0.0f) {
                    damage = 0.0f;
                    currentMitigated = true;
                }
                float afterShield;
                // Only positive damage reaches the health shields. A -1 return means the shield
                // took the whole hit and nothing is added to totalDamage. Otherwise the absorbed
                // part is added: 100 damage against a shield that absorbs 60 leaves afterShield 40
                // and adds 60 to totalDamage.
                if (damage > 0.0f) {
                    afterShield = doShieldHealthDamage(target, damage, current, skill);
                    if (afterShield == -1.0f) {
                        afterShield = 0.0f;
                    } else {
                        totalDamage += damage - afterShield;
                    }
                } else {
                    afterShield = damage;
                }
                // Post-shield taken-damage modifiers on the target run even when the shields
                // absorbed everything and afterShield is 0.
                float postShield = modifyDamage(IModifyTakenDamagePostShield.class, target, attacker, target,
                        afterShield, current, skill);
                if (current.canGiveTargetEnergy()) {
                    float hpFraction = Math.min(target.getHP(), postShield) / target.getMaxHP();
                    float energyWhenAttacked = 0.0f;
                    if (target instanceof Unit) {
                        energyWhenAttacked = ((Unit) target).getStat(StatType.ENERGY_WHEN_ATTACKED) + 0.0f;
                    }
                    // Energy gained scales with the share of max HP lost, capped by the HP the
                    // target had left. For example, a stat of 100 and a hit for 10% of max HP
                    // gives 100 * 0.1 * 10 = 100 energy. The value is computed separately for each
                    // source in the chain.
                    targetEnergy = energyWhenAttacked * hpFraction * 10.0f;
                }
                // The instant-kill flag is read from the head source, not the current one, and
                // sets dealt to the target's current HP.
                float dealt = source.isInstantKill() ? target.getHP() : postShield;
                // Invincibility zeroes dealt after targetEnergy was already computed. That energy
                // is only granted in the dealt > 0 branch below, so the invincible target gains
                // none.
                if (target.hasBuff(IInvincible.class)) {
                    dealt = 0.0f;
                    currentMitigated = true;
                    EventHelper.dispatchEvent(EventPool.createCombatTextEvent(target, Strings.INVINCIBLE.toString(),
                            RepresentationManager.CombatTextType.RESIST));
                    if (target instanceof Unit && ((Unit) target).getData().getType() == UnitType.NPC_POTTED_PLANT) {
                        EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(target,
                                ParticleType.MonsterManEatingPlant_Hit));
                    }
                }
                // Immunity from the unit's damage-type data applies to any source that is not true
                // damage. dealt is already 0 here for every unit type, so the switch mainly picks
                // the bubble effect. For the king imp, the magic or physical source type of its
                // NPC_KING_IMP_1 skill chooses the gold or silver bubble.
                if (!current.isTrueDamage() && target instanceof Unit
                        && !((Unit) target).getData().getDamageTypeData().willCauseDamage(current)) {
                    dealt = 0.0f;
                    currentMitigated = true;
                    EventHelper.dispatchEvent(EventPool.createCombatTextEvent(target,
                            Strings.PHYSICAL_IMMUNE.toString(), RepresentationManager.CombatTextType.RESIST));
                    switch (((Unit) target).getData().getType()) {
                        case NPC_STONE_IMP:
                            EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(target,
                                    ParticleType.MonsterPhysImp_ShieldBubble, 350L));
                            dealt = 0.0f;
                            currentMitigated = true;
                            break;
                        case NPC_FIRE_IMP:
                            EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(target,
                                    ParticleType.MonsterMagicImp_ShieldBubble, 350L));
                            dealt = 0.0f;
                            currentMitigated = true;
                            break;
                        case NPC_KING_IMP: {
                            NpcKingImpSkill1 kingImpSkill = (NpcKingImpSkill1) ((Unit) target)
                                    .getCombatSkill(SkillType.NPC_KING_IMP_1);
                            if (kingImpSkill != null) {
                                if (kingImpSkill.getDamageSourceType() == DamageSource.DamageSourceType.MAGIC) {
                                    EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(target,
                                            ParticleType.MonsterKingImp_Gold_ShieldBubble, 350L));
                                    dealt = 0.0f;
                                    currentMitigated = true;
                                } else {
                                    EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(target,
                                            ParticleType.MonsterKingImp_Silver_ShieldBubble, 350L));
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // Life steal is summed per source, using that source's own type and its final
                // dealt value. A zeroed or immune source adds nothing.
                lifeSteal = current.allowsLifeSteal()
                        ? getLifeSteal(attacker, target, current.getSourceType(), dealt) + lifeSteal : lifeSteal;
                // A bashing hit on a unit that has the hop-forward skill knocks it back by that
                // skill's Z, even when no damage lands. It uses doDirectKnockback because the
                // damage results are not recorded yet.
                if (current.getSubType() == DamageSource.DamageSubType.BASHING && target instanceof Unit) {
                    CombatSkill hopSkill = ((Unit) target).getCombatSkill(SkillType.NPC_GIANT_PLANT_HOP_FORWARD);
                    if (hopSkill != null) {
                        doDirectKnockback(attacker, target, AIHelper.getDirectionBetween(attacker, target),
                                hopSkill.getZ());
                    }
                }
                // With the tutorial buff on the attacker, this skill deals exactly the target's
                // remaining HP.
                if (skill instanceof CrimsonWitchSkill1 && attacker.hasBuff(TutorialBuff.class)) {
                    dealt = target.getHP();
                }
                // totalDamage combines shield-absorbed amounts from above with the HP damage dealt
                // here.
                totalDamage += dealt;
                if (SharedOptions.getInstance().DEBUG_SIMULATION_COMBAT) {
                    DebugLog.log(String.format(Locale.US, "TICK %d: Entity %s attacked Target %s for %.0f damage",
                            Integer.valueOf(ReplayPlayer.getTick()), attacker, target, Float.valueOf(dealt)));
                }
                if (dealt > 0.0f) {
                    // tutorial targets are kept alive unless the damage is an instant kill
                    if (target.hasBuff(TutorialBuff.class) && !(skill instanceof UnstableUnderstudySkill1)
                            && !source.isInstantKill()) {
                        // A tutorial snap dragon loses at most a quarter of its current HP per
                        // source and never drops below 1. For example, HP 400 and dealt 250 lose
                        // min(250, 100) = 100, leaving 300.
                        if (UnitStats.isType(target, UnitType.SNAP_DRAGON)) {
                            target.setHP(Math.max(1.0f, target.getHP() - Math.min(dealt, target.getHP() / 4.0f)),
                                    skill.getSkillType().name() + " (" + current.getSourceType()
                                    + (current.getSubType() != DamageSource.DamageSubType.NONE
                                    ? ", " + current.getSubType() : "") + ")");
                        } else if (dealt > target.getHP()) {
                            target.setHP(Math.max(1.0f, target.getHP() / 2.0f),
                                    skill.getSkillType().name() + " (" + current.getSourceType()
                                    + (current.getSubType() != DamageSource.DamageSubType.NONE
                                    ? ", " + current.getSubType() : "") + ")");
                        } else {
                            target.setHP(target.getHP() - dealt,
                                    skill.getSkillType().name() + " (" + current.getSourceType()
                                    + (current.getSubType() != DamageSource.DamageSubType.NONE
                                    ? ", " + current.getSubType() : "") + ")");
                        }
                    } else {
                        target.setHP(target.getHP() - dealt,
                                skill.getSkillType().name() + " (" + current.getSourceType()
                                + (current.getSubType() != DamageSource.DamageSubType.NONE
                                ? ", " + current.getSubType() : "") + ")");
                    }
                    // The target gains the energy worked out above only when this source actually
                    // took HP.
                    doEnergyChange(target, target, targetEnergy, false);
                    if (target instanceof Unit) {
                        Unit unit = (Unit) target;
                        boolean handledHit = false;
                        // The cauldron monster's skill can consume the hit. When its onHit returns
                        // true, no hit reaction is triggered.
                        if (unit.getData().getType() == UnitType.NPC_CAULDRON_MONSTER && source.canCauseHits()) {
                            NpcCauldronMonsterSkill0 cauldronSkill = (NpcCauldronMonsterSkill0) unit
                                    .getCombatSkill(SkillType.NPC_CAULDRON_MONSTER_0);
                            if (cauldronSkill != null) {
                                handledHit = cauldronSkill.onHit(dealt);
                            }
                        }
                        if (!handledHit && shouldCauseHitReaction(attacker, unit, source, dealt, skill)) {
                            triggerHitReaction(unit);
                        }
                    }
                    // A destroyed event and a kill are counted for each source that leaves the
                    // target at or below 0 HP.
                    if (target.getHP() <= 0.0f) {
                        EventHelper.dispatchEvent(EventPool.createEntityDestroyedEvent(attacker, target));
                        kills++;
                    }
                } else {
                    // A source that deals nothing logs an HP-change event tagged "damagefail" and
                    // counts as mitigated.
                    EventHelper.dispatchEvent(EventPool.createEntityHPChangeEvent(target, dealt,
                            skill.getSkillType().name() + " (" + current.getSourceType()
                            + (current.getSubType() != DamageSource.DamageSubType.NONE
                            ? ", " + current.getSubType() : "") + ")damagefail"));
                    currentMitigated = true;
                }
                mitigated = !currentMitigated ? false : mitigated;
            }
            // A single damage event covers the whole hit. It carries the summed damage, the head
            // source's type and subtype, and the combined crit flag.
            EventHelper.dispatchEvent(EventPool.createEntityDamageEvent(attacker, target, totalDamage,
                    source.getSourceType(), source.getSubType(), crit, source.showCombatText(), skill));
            // Results are recorded before the on-hit triggers run, so triggers and any later
            // doKnockback can read the damage done and the mitigation flag.
            source.setDamageResults(totalDamage, mitigated);
            runOnHitTriggers(attacker, target, source);
            // Kill energy is 300 per kill and goes through doEnergyChange, so energy buffs on the
            // attacker still apply. With no kills the amount passed is 0.
            doEnergyChange(attacker, attacker, 0.0f + kills * ENERGY_PER_KILL, false);
            Array<IBuff> lifeStealBuffs = TempVars.obtainArray();
            // IOnLifeSteal buffs on the attacker transform the summed life steal in turn, each one
            // receiving the previous result.
            for (Iterator it = attacker.getBuffs(IOnLifeSteal.class, lifeStealBuffs).iterator(); it.hasNext();) {
                IOnLifeSteal steal = (IOnLifeSteal) it.next();
                lifeSteal = steal.onLifeSteal(attacker, target, lifeSteal);
            }
            TempVars.free(lifeStealBuffs);
            // Only a living attacker is healed by life steal, and the heal is shown as coming from
            // the attacker to itself.
            if (lifeSteal > 0.0f && attacker.getHP() > 0.0f) {
                attacker.setHP(attacker.getHP() + lifeSteal, "lifesteal");
                EventHelper.dispatchEvent(EventPool.createShowEntityHealEvent(attacker, attacker, lifeSteal, skill));
            }
        }
    }

    /**
     * Runs the source's own on-hit triggers first and then the attacker's IOnHitAwareBuff hooks.
     * doDirectDamage calls this after a landed hit and also after a dodge.
     */
    public static void runOnHitTriggers(Entity attacker, Entity target, DamageSource source) {
        Array<IOnHit> onHitTriggers = source.getOnHitTriggers();
        if (onHitTriggers != null) {
            for (IOnHit hit : onHitTriggers) {
                hit.trigger(attacker, target, source);
            }
        }
        Array buffs = attacker.getBuffs(IOnHitAwareBuff.class);
        for (IOnHitAwareBuff buff : (Array<IOnHitAwareBuff>) buffs) {
            buff.onHit(attacker, target, source);
        }
        TempVars.free(buffs);
    }

    /**
     * A hit reaction needs a hit-capable source, a Unit attacker, and damage above the stagger
     * threshold derived from the target's max HP. Stagger-aware buffs are told about a stagger
     * even when ISteadfast or a stun then suppresses the reaction.
     */
    private static boolean shouldCauseHitReaction(Entity attacker, Unit unit, DamageSource source, float damage,
            CombatSkill skill) {
        if (!source.canCauseHits()) {
            return false;
        }
        if (!(attacker instanceof Unit)) {
            return false;
        }
        boolean staggered = damage > SkillStats.getStaggerThreshold(unit.getMaxHP());
        if (staggered) {
            Array buffs = unit.getBuffs(IStaggerAwareBuff.class);
            for (IStaggerAwareBuff buff : (Array<IStaggerAwareBuff>) buffs) {
                buff.onStaggered();
            }
            TempVars.free(buffs);
        }
        return !unit.hasBuff(ISteadfast.class) && !unit.hasBuff(IStunBuff.class) ? staggered : false;
    }

    /**
     * Deferred through the scene's delayed actions, so the interruption runs after the current
     * damage step rather than in the middle of it. It drops casting freezes, cancels skills,
     * clears queued and parallel actions, stops sounds, and plays the hit animation once.
     */
    public static void triggerHitReaction(final Unit targetUnit) {
        targetUnit.getScene().addDelayedAction(new Runnable() {
            @Override
            public final void run() {
                targetUnit.removeBuffs(CastingFreeze.class);
                targetUnit.cancelSkills();
                targetUnit.clearSimActions(false);
                targetUnit.clearParallelSimActions(false);
                EventHelper.dispatchEvent(EventPool.createEntityStopSoundsEvent(targetUnit));
                EventHelper.dispatchEvent(EventPool.createEntityHitEvent(targetUnit));
                targetUnit.addSimAction(ActionPool.createAnimateAction(targetUnit, AnimationType.hit, 1));
                // Without an animation element no padding pause is queued, and the hit animation
                // alone sets the timing.
                AnimationElement animationElement = targetUnit.getAnimationElement();
                if (animationElement != null) {
                    // The length is converted to milliseconds, so a 0.6 s animation counts as
                    // 600 ms and gets a 200 ms pause.
                    long hitMillis = (long) (animationElement.getAnimationLength(AnimationType.hit) * 1000.0f);
                    // pad short hit animations up to the hit time threshold
                    if (hitMillis < hitTimeThreshold) {
                        targetUnit.addSimAction(ActionPool.createPauseAction(targetUnit, hitTimeThreshold - hitMillis));
                    }
                }
            }
        });
    }

    /**
     * Checks in order: the source must allow crits, then a forced crit wins, then both sides must
     * be Units, then GuaranteedCrit wins, and otherwise a roll decides. The base chance uses the
     * attacker's PHYSICAL_CRIT for both physical and magic sources. For example, a stat of 500
     * against a level 50 target gives 500 / (5000 + 500) ≈ 0.091. Each roll draws one value from
     * the scene's random generator.
     */
    public static boolean tryCrit(Entity attacker, Entity target, DamageSource source) {
        boolean crit = false;
        if (source.canCrit()) {
            if (source.mustCrit()) {
                crit = true;
            } else if (attacker instanceof Unit && target instanceof Unit) {
                Unit unit = (Unit) attacker;
                if (unit.hasBuff(GuaranteedCrit.class)) {
                    crit = true;
                } else {
                    DamageSource.DamageSourceType sourceType = source.getSourceType();
                    float critChance;
                    if (sourceType != null) {
                        switch (sourceType) {
                            case PHYSICAL:
                            case MAGIC:
                                if (target instanceof Unit) {
                                    float stat = unit.getStat(StatType.PHYSICAL_CRIT);
                                    critChance = stat / (((Unit) target).getData().getLevel() * 100 + stat);
                                    break;
                                }
                                critChance = 0.0f;
                                break;
                            default:
                                critChance = 0.0f;
                                break;
                        }
                    } else {
                        critChance = 0.0f;
                    }
                    // A RabidDragonTitanBuff closes part of the remaining gap to certainty. A 0.2
                    // crit percent lifts 0.091 to 0.091 + 0.2 × 0.909 ≈ 0.273.
                    float chance = MathUtils.clamp(critChance, 0.0f, 1.0f);
                    if (chance < 1.0f) {
                        RabidDragonTitanBuff buff = unit.getBuff(RabidDragonTitanBuff.class);
                        if (buff != null) {
                            chance += buff.getCritPercent() * (1.0f - chance);
                        }
                    }
                    boolean rolled = attacker.getScene().getRnd().nextFloat() < chance;
                    // CritEvent is only dispatched in the combat automator tool mode.
                    if (BuildOptions.TOOL_MODE == ToolType.COMBAT_AUTOMATOR) {
                        EventHelper.dispatchEvent(new CritEvent(attacker, target, source, chance, rolled));
                    }
                    crit = rolled;
                }
            }
        }
        return crit;
    }

    /**
     * Physical sources use LIFE_STEAL_RATING and magic sources use MAGIC_VAMP; other types and any
     * non-Unit pair yield 0. A negative stat is treated as 0. The fraction is 1 − (level + 100) /
     * (stat + level + 100). A stat of 100 against a level 100 target gives 1 − 200/300 = 1/3, so
     * 90 damage returns 30.
     */
    public static float getLifeSteal(Entity attacker, Entity target, DamageSource.DamageSourceType type, float damage) {
        float lifeSteal = 0.0f;
        if (target instanceof Unit && attacker instanceof Unit) {
            Unit targetUnit = (Unit) target;
            float stat;
            if (type == DamageSource.DamageSourceType.PHYSICAL) {
                stat = ((Unit) attacker).getStat(StatType.LIFE_STEAL_RATING);
            } else if (type == DamageSource.DamageSourceType.MAGIC) {
                stat = ((Unit) attacker).getStat(StatType.MAGIC_VAMP);
            } else {
                stat = 0.0f;
            }
            if (!(stat < 0.0f)) {
                lifeSteal = stat;
            }
            lifeSteal = (1.0f - (targetUnit.getData().getLevel() + 100)
                    / (lifeSteal + (targetUnit.getData().getLevel() + 100))) * damage;
        }
        return lifeSteal;
    }

    /**
     * Heals with a pooled copy of the provider's source, so the results written by doHeal land on
     * the copy rather than on the provider's template.
     */
    public static void doHeal(Entity healer, Entity target, IDamageProvider provider, CombatSkill skill) {
        DamageSource source = DamageSource.obtain().copy(provider.getDamageSource());
        doHeal(healer, target, source, skill);
        DamageSource.free(source);
    }

    /**
     * A null entity is ignored. Each call adds a new CharmedBuff carrying the duration and skill,
     * with the source entity passed to addBuff.
     */
    public static void doCharm(Entity entity, long duration, Entity source, CombatSkill skill) {
        if (entity != null) {
            CharmedBuff charmedBuff = new CharmedBuff();
            charmedBuff.initDuration(duration);
            charmedBuff.connectSourceSkill(skill);
            entity.addBuff(charmedBuff, source);
        }
    }

    public static void doHeal(Entity healer, Entity target, DamageSource source, CombatSkill skill, boolean healDead) {
        doHeal(healer, target, null, source, skill, healDead);
    }

    public static void doHeal(Entity healer, Entity target, DamageSource source, CombatSkill skill) {
        doHeal(healer, target, source, skill, false);
    }

    /**
     * Wraps the single target in a pooled array for the list overload and returns the array
     * afterwards.
     */
    public static void doHeal(Entity healer, Entity target, Vector3 location, DamageSource source, CombatSkill skill,
            boolean healDead) {
        Array targets = TempVars.obtainArray();
        targets.add(target);
        doHeal(healer, targets, null, source, skill, healDead);
        TempVars.free(targets);
    }

    public static void doHeal(Entity healer, Array<? extends Entity> targets, DamageSource source, CombatSkill skill) {
        doHeal(healer, targets, null, source, skill, false);
    }

    /**
     * Heals every target that is alive, or every target when healDead is set. Each chained
     * source's amount passes through the healer's IOnHealingBuff hooks and then the target's
     * IOnHealedBuff hooks, and those hooks receive the head source. Healer energy is 900 × amount
     * / max HP for each source allowed to give it, summed across all targets. A 200 heal on 1000
     * max HP yields 180.
     */
    public static void doHeal(Entity healer, Array<? extends Entity> targets, Vector3 location, DamageSource source,
            CombatSkill skill, boolean healDead) {
        float healerEnergy = 0.0f;
        float totalHeal = 0.0f;
        float healingDone = 0.0f;
        for (int i = 0; i < targets.size; i++) {
            Entity target = targets.get(i);
            if (!(target.getHP() <= 0.0f) || healDead) {
                float heal = 0.0f;
                for (DamageSource current = source; current != null; current = current.getNextSource()) {
                    float amount = calculateHeal(healer, target, current);
                    Array<IBuff> buffArray = TempVars.obtainArray();
                    for (Iterator it = healer.getBuffs(IOnHealingBuff.class, buffArray).iterator(); it.hasNext();) {
                        IOnHealingBuff buff = (IOnHealingBuff) it.next();
                        amount = buff.onHeal(healer, target, source, amount);
                    }
                    for (Iterator it = target.getBuffs(IOnHealedBuff.class, buffArray).iterator(); it.hasNext();) {
                        IOnHealedBuff buff = (IOnHealedBuff) it.next();
                        amount = buff.onHeal(healer, target, source, amount);
                    }
                    TempVars.free(buffArray);
                    heal += amount;
                    float hpFraction = amount / target.getMaxHP();
                    healerEnergy = current.canGiveAttackerEnergy() ? hpFraction * 900.0f + healerEnergy : healerEnergy;
                }
                totalHeal += heal;
                if (SharedOptions.getInstance().DEBUG_SIMULATION_COMBAT) {
                    DebugLog.log(String.format(Locale.US, "TICK %d: Entity %s healed Target %s for %.0f damage",
                            Integer.valueOf(ReplayPlayer.getTick()), healer, target, Float.valueOf(heal)));
                }
                if (heal > 0.0f) {
                    float effectiveHeal;
                    // The effective heal is capped at the missing HP, while setHP still receives
                    // the full amount. For example, a 300 heal at 900/1000 counts as 100 healed.
                    if (target.getHP() + heal >= target.getMaxHP()) {
                        effectiveHeal = target.getMaxHP() - target.getHP();
                    } else {
                        effectiveHeal = heal;
                    }
                    target.setHP(target.getHP() + heal, skill.getSkillType().name());
                    healingDone += effectiveHeal;
                    // Heal text needs the source's text flag and a positive effective heal, but
                    // the heal event is dispatched either way.
                    if (source.showCombatText() && effectiveHeal > 0.0f) {
                        EventHelper.dispatchEvent(EventPool.createShowEntityHealEvent(healer, target, effectiveHeal, skill));
                    }
                    EventHelper.dispatchEvent(EventPool.createEntityHealEvent(healer, target, effectiveHeal,
                            source.getSourceType(), source.showCombatText(), skill));
                } else {
                    // A zero or negative total heal logs an HP-change event tagged "healfail" and
                    // changes nothing.
                    EventHelper.dispatchEvent(EventPool.createEntityHPChangeEvent(target, heal,
                            skill.getSkillType().name() + "healfail"));
                }
            }
        }
        // The head source records the raw total as negative damage and never as mitigated, while
        // healingDone holds only the effective amount.
        source.setDamageResults(-totalHeal, false);
        source.setHealingDone(healingDone);
        // Energy is set directly instead of going through doEnergyChange, so energy hooks and
        // shields do not see heal energy. Healers with TutorialBuff gain none.
        if (!healer.hasBuff(TutorialBuff.class)) {
            healer.setEnergy(healerEnergy + healer.getEnergy());
        }
    }

    /**
     * Non-positive base damage returns 0. Otherwise the order is: dealt stage 1 on the attacker,
     * then taken stage 1 on the target, then armor and the crit multiplier (both skipped for true
     * damage), then crit buffs, then the subtype factor, then dealt and taken stage 2, floored at
     * 0. The armor step computes d / (armor × 8 / d + 1). For example, 100 damage against armor 50
     * gives 100 / 5 = 20.
     */
    public static float calculateDamage(Entity attacker, Entity target, DamageSource source, boolean crit,
            CombatSkill skill) {
        float result = 1.0f;
        float damage = source.getDamage();
        if (damage <= 0.0f) {
            result = 0.0f;
        } else {
            float modified = modifyDamage(IModifyTakenDamageStage1.class, target, attacker, target,
                    modifyDamage(IModifyDamageDealtState1.class, attacker, attacker, target, damage, source, skill),
                    source, skill);
            if (!source.isTrueDamage()) {
                modified /= getEffectiveArmor(attacker, target, source.getSourceType()) * 8.0f / modified + 1.0f;
                if (crit) {
                    modified = getCritDamage(attacker, target, modified);
                }
            }
            // Source crit buffs run on any crit, true damage included, even though the crit
            // multiplier above only applies to non-true damage.
            if (crit) {
                Array<IBuff> buffArray = TempVars.obtainArray();
                for (Iterator it = attacker.getBuffs(ISourceCritBuff.class, buffArray).iterator(); it.hasNext();) {
                    ISourceCritBuff buff = (ISourceCritBuff) it.next();
                    modified = buff.onCrit(attacker, target, source, modified);
                }
                TempVars.free(buffArray);
            }
            // The factor is the attacker's amp stat minus the target's reduction stat for the
            // subtype. It stays 1 when either side is not a Unit.
            float subTypeFactor = attacker instanceof Unit && target instanceof Unit
                    ? calculateSubDamageAmps((Unit) attacker, source) - calculateSubDamageRedux((Unit) target, source)
                    : 1.0f;
            float max = Math.max(0.0f,
                    modifyDamage(IModifyTakenDamageStage2.class, target, attacker, target,
                    modifyDamage(IModifyDamageDealtState2.class, attacker, attacker, target, modified * subTypeFactor,
                    source, skill), source, skill));
            // Outside the live server a Unit attacker flagged by isKill deals Float.MAX_VALUE.
            // With the reduced-damage debug option or the combat render tool active, the result
            // stays at its initial 1.
            if (BuildOptions.SERVER_TYPE != ServerType.LIVE && attacker instanceof Unit && ((Unit) attacker).isKill()) {
                result = Float.MAX_VALUE;
            } else if (!CombatDebugOptions.checkDebugOption(CombatDebugOptions.DebugType.REDUCED_DAMAGE)
                    && BuildOptions.TOOL_MODE != ToolType.COMBAT_RENDER) {
                result = max;
            }
        }
        return result;
    }

    private static float calculateSubDamageAmps(Unit unit, DamageSource source) {
        StatType statType = ampMap.get(source.getSubType());
        return statType != null ? unit.getStat(statType) : 1.0f;
    }

    private static float calculateSubDamageRedux(Unit unit, DamageSource source) {
        StatType statType = reduxMap.get(source.getSubType());
        return statType != null ? unit.getStat(statType) : 0.0f;
    }

    /**
     * Folds damage through every buff of the given class on holder, each receiving the previous
     * buff's output. The sort runs when buffClass is IModifyTakenDamageStage2 or one of its
     * supertypes; other stages use the order getBuffs returns.
     */
    private static <T extends IDamageModifyingBuff> float modifyDamage(Class<T> buffClass, Entity holder,
            Entity attacker, Entity target, float damage, DamageSource source, CombatSkill skill) {
        Array buffs = holder.getBuffs(buffClass);
        if (buffClass.isAssignableFrom(IModifyTakenDamageStage2.class)) {
            buffs.sort(IModifyTakenDamageStage2.PRIORITY_SORTER);
        }
        for (IDamageModifyingBuff buff : (Array<IDamageModifyingBuff>) buffs) {
            damage = buff.modifyDamage(attacker, target, damage, source, skill);
        }
        TempVars.free(buffs);
        return damage;
    }

    /**
     * Resistance minus the attacker's ignore stat for magic, armor minus penetration for physical,
     * floored at 0. Any other type yields 0, which leaves the armor step in calculateDamage
     * dividing by 1.
     */
    private static float getEffectiveArmor(Entity attacker, Entity target, DamageSource.DamageSourceType type) {
        float armor = 0.0f;
        if (type == DamageSource.DamageSourceType.MAGIC) {
            armor = Math.max(0.0f,
                    (target instanceof Unit ? ((Unit) target).getStat(StatType.MAGIC_RESISTANCE) : 0.0f)
                    - (attacker instanceof Unit ? ((Unit) attacker).getStat(StatType.IGNORE_MAGIC_RESISTANCE) : 0.0f));
        } else if (type == DamageSource.DamageSourceType.PHYSICAL) {
            armor = Math.max(0.0f,
                    (target instanceof Unit ? ((Unit) target).getStat(StatType.ARMOR) : 0.0f)
                    - (attacker instanceof Unit ? ((Unit) attacker).getStat(StatType.ARMOR_PENETRATION) : 0.0f));
        }
        return armor;
    }

    /**
     * The multiplier is the attacker's CRIT_DAMAGE_BONUS, or 2 for a non-Unit attacker, minus the
     * target's CRIT_DMG_REDUX, and never drops below 1. A bonus of 2.5 against 0.7 reduction
     * multiplies by 1.8.
     */
    public static float getCritDamage(Entity attacker, Entity target, float damage) {
        float stat = attacker instanceof Unit ? ((Unit) attacker).getStat(StatType.CRIT_DAMAGE_BONUS) : 2.0f;
        return Math.max(1.0f, target instanceof Unit ? stat - ((Unit) target).getStat(StatType.CRIT_DMG_REDUX) : stat)
                * damage;
    }

    /**
     * Returns the source's base amount floored at 0; healer and target do not affect the value
     * here.
     */
    public static float calculateHeal(Entity healer, Entity target, DamageSource source) {
        return Math.max(0.0f, source.getDamage());
    }

    /**
     * Damages each target in turn and discards the per-target result.
     */
    public static void doDamageToTarget(Entity attacker, IDamageProvider provider, Array<? extends Unit> targets) {
        for (Entity target : targets) {
            doDamageToTarget(attacker, provider, target);
        }
    }

    /**
     * Returns false for a null target. The attacker's IDamageToTargetAware buffs run in priority
     * order before a pooled copy of the provider's source is applied. A skill energy provider then
     * drains the target by its energy value, with the attacker as source, so team and Deep Dragon
     * checks see the attacker. The result is true when damage done is positive, which includes
     * shield-absorbed damage.
     */
    public static boolean doDamageToTarget(Entity attacker, IDamageProvider provider, Entity target) {
        boolean damaged = false;
        if (target != null) {
            Array buffs = attacker.getBuffs(IDamageToTargetAware.class);
            buffs.sort(IDamageToTargetAware.PRIORITY_SORTER);
            for (IDamageToTargetAware aware : (Array<IDamageToTargetAware>) buffs) {
                aware.preDamageToTarget(attacker, target, provider);
            }
            TempVars.free(buffs);
            DamageSource source = DamageSource.obtain().copy(provider.getDamageSource());
            doDirectDamage(attacker, target, source, provider.getSkillSource());
            if (provider instanceof SkillDamageAndEngergyProvider) {
                doEnergyChange(attacker, target, -((SkillDamageAndEngergyProvider) provider).getEnergy(), false);
            }
            damaged = source.getDamageDone() > 0.0f;
            DamageSource.free(source);
        }
        return damaged;
    }

    /**
     * Dodging is off in the combat render tool, under the debug option, for stunned targets, for
     * targets with a reflecting buff, and for undodgeable skills. The chance is 1 − 100 / (max(0,
     * dodge − accuracy) + 100), so dodge 150 against accuracy 50 gives 0.5. Accuracy comes from
     * the skill's hero, and no random value is drawn when the chance is 0.
     */
    public static boolean testAndDoDodge(Entity entity, CombatSkill skill) {
        if (BuildOptions.TOOL_MODE == ToolType.COMBAT_RENDER
                || CombatDebugOptions.checkDebugOption(CombatDebugOptions.DebugType.DISABLE_DODGE)) {
            return false;
        }
        if (entity.isStunned()) {
            return false;
        }
        if (entity.hasBuff(IDamageReflectingBuff.class)) {
            return false;
        }
        if (!skill.canBeDodged()) {
            return false;
        }
        float accuracy = skill.getHero().getStat(StatType.ACCURACY);
        float dodge = entity instanceof Unit ? ((Unit) entity).getStat(StatType.DODGE) + 0.0f : 0.0f;
        float dodgeChance = 1.0f - 100.0f / (Math.max(0.0f, dodge - accuracy) + 100.0f);
        if (dodgeChance > 0.0f && entity.getScene().getRnd().nextFloat() < dodgeChance) {
            doDodge(entity, skill);
            return true;
        }
        return false;
    }

    /**
     * Shields are tried in priority order, each taking what the previous one left over. A -1 reply
     * stops at once and is returned as -1. Otherwise an HP-change event logs the absorbed part,
     * and the loop ends when nothing remains. With no shields the damage comes back unchanged. For
     * example, 100 damage, 30 absorbed by the first shield and 70 by the second, returns 0.
     */
    public static float doShieldHealthDamage(Entity entity, float damage, DamageSource source, CombatSkill skill) {
        Array buffs = entity.getBuffs(HealthShieldBuff.class);
        buffs.sort(HealthShieldBuff.PRIORITY_SORTER);
        Iterator it = buffs.iterator();
        float remaining;
        while (true) {
            if (!it.hasNext()) {
                remaining = damage;
                break;
            }
            HealthShieldBuff buff = (HealthShieldBuff) it.next();
            remaining = buff.damageShield(damage, source, entity);
            if (remaining == -1.0f) {
                break;
            }
            EventHelper.dispatchEvent(EventPool.createEntityHPChangeEvent(entity, damage - remaining,
                    "(Shield): " + buff.getClass().getSimpleName()
                    + (skill == null ? "" : " from skill: " + skill.getSkillType().name())));
            if (remaining <= 0.0f) {
                break;
            }
            damage = remaining;
        }
        TempVars.free(buffs);
        return remaining;
    }

    /**
     * Notifies the target's dodge-aware buffs, shows the dodge, and reports a "DODGE" quest data
     * event.
     */
    public static void doDodge(Entity entity, CombatSkill skill) {
        Array buffs = entity.getBuffs(IDodgeAwareBuff.class);
        for (IDodgeAwareBuff buff : (Array<IDodgeAwareBuff>) buffs) {
            buff.onDodge(entity);
        }
        TempVars.free(buffs);
        EventHelper.dispatchEvent(EventPool.createShowEntityDodgeEvent(entity, skill));
        EventHelper.dispatchEvent(EventPool.createLegendaryQuestDataEvent(entity, "DODGE"));
    }

    /**
     * A drain or zero change is ignored on a DeepDragonShield holder unless the source is a Deep
     * Dragon unit, and it is always ignored on an IEnergyInvincible target. Any IPreEnergyChange
     * hook returning false vetoes the change. An energy shield receives the drain as a positive
     * number, and its return value replaces amount as-is. Blocked gain becomes 0, and tutorial
     * targets keep their energy unchanged.
     */
    public static void doEnergyChange(Entity source, Entity target, float amount, boolean showText, CombatSkill skill) {
        if ((target.hasBuff(DeepDragonSkill1.DeepDragonShield.class) && amount <= 0.0f && source instanceof Unit
                && !UnitType.DEEP_DRAGON.equals(((Unit) source).getData().getType()))
                || (amount <= 0.0f && target.hasBuff(IEnergyInvincible.class))) {
            return;
        }
        Array<IBuff> buffArray = TempVars.obtainArray();
        for (Iterator it = target.getBuffs(IPreEnergyChange.class, buffArray).iterator(); it.hasNext();) {
            if (!((IPreEnergyChange) it.next()).onPreEnergyChange(source, target, amount, skill)) {
                TempVars.free(buffArray);
                return;
            }
        }
        TempVars.free(buffArray);
        // energy drained by an enemy is redirected to the banner's owner
        if (amount < 0.0f && target.hasBuff(DragonSlayerSkill3.BannerOfCourageBuff.class) && source != null
                && target.getTeam() != source.getTeam()) {
            DragonSlayerSkill3.BannerOfCourageBuff bannerBuff = target.getBuff(DragonSlayerSkill3.BannerOfCourageBuff.class);
            if (bannerBuff != null) {
                Entity bannerSource = bannerBuff.getSource();
                if (bannerSource != null) {
                    target = bannerSource;
                }
            }
        }
        // Energy is read from the target after any banner redirect, so the text shows the real
        // change on the entity that was actually affected, including 0 for tutorial targets.
        float energy = target.getEnergy();
        if (!target.hasBuff(TutorialBuff.class)) {
            if (target.hasBuff(IEnergyShieldBuff.class) && amount < 0.0f) {
                amount = target.getBuff(IEnergyShieldBuff.class).damageShield(-1.0f * amount, target);
            }
            float change = target.hasBuff(IPreventEnergyGainBuff.class) && amount > 0.0f ? 0.0f : amount;
            target.setEnergy(target.getEnergy() + change);
        }
        if (showText) {
            EventHelper.dispatchEvent(EventPool.createShowEnergyChangeEvent(target, target.getEnergy() - energy, skill));
        }
    }

    public static void doEnergyChange(Entity source, Entity target, float amount, boolean showText) {
        doEnergyChange(source, target, amount, showText, null);
    }

    /**
     * Builds enemy data with every skill unlocked and sets each skill to the unit's level, then
     * applies the boss flag.
     */
    public static UnitData createEnemyUnitData(UnitType unitType, Rarity rarity, int stars, int level, boolean isBoss) {
        UnitData data = createUnitData(unitType, rarity, stars, level, true);
        for (SkillType skillType : data.getSkillTypes()) {
            data.setSkillLevel(skillType, level);
        }
        data.setIsBoss(isBoss);
        return data;
    }

    /**
     * Level, rarity, stars and type are set before HeroHelper.initSkills runs, and the data is
     * marked initialized only after its skills exist.
     */
    public static UnitData createUnitData(UnitType unitType, Rarity rarity, int stars, int level, boolean allSkills) {
        UnitData unitData = new UnitData();
        unitData.setLevel(level);
        unitData.setRarity(rarity);
        unitData.setStars(stars);
        unitData.setType(unitType);
        HeroHelper.initSkills(unitData, allSkills);
        unitData.setInitialized(true);
        return unitData;
    }

    public static float doDirectKnockback(Entity attacker, Entity target, Direction direction, float distance) {
        // 0.1 seconds here matches DEFAULT_KNOCKBACK_TIME.
        return doDirectKnockback(attacker, target, direction, distance, 0.1f);
    }

    public static float doDirectKnockback(Entity attacker, Entity target, Direction direction, float distance,
            float duration) {
        // Passes no damage source, so the mitigation and recorded-results checks in
        // doKnockbackInternal are skipped.
        return doKnockbackInternal(null, attacker, target, direction, distance, duration);
    }

    public static float doKnockback(DamageSource damageSource, Entity attacker, Entity target, Direction direction,
            float distance) {
        return doKnockback(damageSource, attacker, target, direction, distance, 0.1f);
    }

    /**
     * Rejects a null source up front, so every caller of this path is tied to a hit that was
     * already resolved.
     */
    public static float doKnockback(DamageSource damageSource, Entity attacker, Entity target, Direction direction,
            float distance, float duration) {
        if (damageSource == null) {
            throw new IllegalArgumentException("doKnockback needs a damage source. If you want to do a knockback without depending on damage, call doDirectKnockback.");
        }
        return doKnockbackInternal(damageSource, attacker, target, direction, distance, duration);
    }

    /**
     * Returns the target's resulting x, or its current x when no move happens: out of bounds,
     * mitigated hit, IImmovable or IUnKnockbackBuff. A mitigated hit still knocks back a unit with
     * a positive hop-forward skill level. LEFT negates the distance, and the result is clamped to
     * the playable bounds. For example, x 100, distance 50 and right edge 120 give x 120, moved
     * 20, and a tween time of 20/50 × 0.1 = 0.04 s.
     */
    private static float doKnockbackInternal(DamageSource damageSource, Entity attacker, Entity target,
            Direction direction, float distance, float duration) {
        float x = target.getPosition().x;
        if (!AIHelper.isInBounds(target.getPosition())) {
            return x;
        }
        if (damageSource != null) {
            if (!damageSource.hasDamageResults()) {
                throw new IllegalArgumentException("doKnockback needs a damageSource that has been given to CombatHelper.doDamage. If you want to do a knockback without depending on damage, call doDirectKnockback.");
            }
            if (damageSource.wasMitigated() && (!(target instanceof Unit)
                    || ((Unit) target).getData().getSkillLevel(SkillType.NPC_GIANT_PLANT_HOP_FORWARD) <= 0)) {
                return x;
            }
        }
        if (target.hasBuff(IImmovable.class)) {
            return x;
        }
        if (target.hasBuff(IUnKnockbackBuff.class)) {
            return x;
        }
        // Any casting freeze is removed before moving, even when clamping later leaves the
        // position unchanged.
        target.removeBuffs(CastingFreeze.class);
        if (direction == Direction.LEFT) {
            distance = -distance;
        }
        x += distance;
        if (x < Environment.PLAYABLE_BOUNDS.x) {
            x = Environment.PLAYABLE_BOUNDS.x;
        } else if (x > Environment.PLAYABLE_BOUNDS.x + Environment.PLAYABLE_BOUNDS.width) {
            x = Environment.PLAYABLE_BOUNDS.x + Environment.PLAYABLE_BOUNDS.width;
        }
        if (x != target.getPosition().x) {
            float moved = x - target.getPosition().x;
            // scale the tween time by how much of the requested distance is actually travelled
            float tweenTime = moved / distance * duration;
            TweenAction tweenAction = ActionPool.createTweenAction(target,
                    Tween.to(target.getPosition(), Vector3Accessor.POS_X, tweenTime).target(x).ease(aurelienribon.tweenengine.equations.Quad.OUT)).setUpdateAnimElement(false);
            tweenAction.setStopsOnStun(false);
            tweenAction.setStopsOnHit(false);
            SimAction currentAction = target.getCurrentAction();
            // When a lone move is queued, it is replaced by a pause as long as the tween so the
            // unit does not walk against the push. The pause keeps running through stuns.
            if (currentAction instanceof MoveAction && target.getActionQueueSize() == 1) {
                target.clearAction(currentAction, false);
                PauseAction pauseAction = ActionPool.createPauseAction(target, (long) (tweenTime * 1000.0f));
                pauseAction.setStopsOnStun(false);
                target.addSimAction(pauseAction);
            }
            // The tween runs in parallel, ignoring stuns and hits, and the knockback event reports
            // the absolute distance moved.
            target.addParallelSimAction(tweenAction);
            EventHelper.dispatchEvent(EventPool.createEntityKnockbackEvent(attacker, target, Math.abs(moved)));
        }
        return x;
    }

    /**
     * Sets HP to 0 directly, with no damage, kill or energy events.
     */
    public static void killEntity(Entity entity) {
        entity.setHP(0.0f);
    }

    public static boolean enemiesDefeated(Entity entity) {
        return teamDefeated(entity, false);
    }

    public static boolean alliesDefeated(Entity entity) {
        return teamDefeated(entity, true);
    }

    /**
     * A null entity counts as defeated. When allies is true and the entity is attacking, or false
     * and it is defending, the attackers are checked; otherwise the defenders. A team counts as
     * defeated when every unit is at or below 0 HP or has IPartiallyDefeatedBuff, and an empty
     * team counts as defeated.
     */
    private static boolean teamDefeated(Entity entity, boolean allies) {
        if (entity == null) {
            return true;
        }
        boolean defeated = true;
        for (Unit unit : TeamHelper.isAttackingTeam(entity) == allies ? entity.getScene().getAttackers()
                : entity.getScene().getDefenders()) {
            defeated = (unit.getHP() <= 0.0f || unit.hasBuff(IPartiallyDefeatedBuff.class)) & defeated;
        }
        return defeated;
    }
}
