package com.prirevik.rpg.game.event;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.g2d.RepresentationManager;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.RuneEventType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UserProperty;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.TutorialTransitionEvent;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * Makes the pooled events. Each create method takes an event from the pool of its class and fills
 * it in; EventHelper gives it back through free once it has been delivered.
 */
public class EventPool {

    private static final ObjectMap<Class<?>, Pool<?>> POOLS = new ObjectMap<Class<?>, Pool<?>>();

    @SuppressWarnings("unchecked")
    private static <T extends Event> T obtain(Class<T> type) {
        Pool<T> pool = (Pool<T>) POOLS.get(type);
        if (pool == null) {
            pool = new ReflectionPool<T>(type);
            POOLS.put(type, pool);
        }
        return pool.obtain();
    }

    /**
     * Gives an event back to the pool of its class; events of classes that are not pooled are left
     * alone.
     */
    @SuppressWarnings("unchecked")
    static void free(Event event) {
        Pool<Event> pool = (Pool<Event>) POOLS.get(event.getClass());
        if (pool != null) {
            pool.free(event);
        }
    }

    public static BattleOverEvent createBattleOverEvent() {
        return obtain(BattleOverEvent.class);
    }

    public static NextStageEvent createNextStageEvent() {
        return obtain(NextStageEvent.class);
    }

    public static PauseEntitySoundsEvent createPauseEntitySoundsEvent() {
        return obtain(PauseEntitySoundsEvent.class);
    }

    public static ResumeEntitySoundsEvent createResumeEntitySoundsEvent() {
        return obtain(ResumeEntitySoundsEvent.class);
    }

    public static WallClockTickEvent createWallClockTickEvent() {
        WallClockTickEvent event = obtain(WallClockTickEvent.class);
        event.setTime();
        return event;
    }

    public static UserChangeEvent createUserChangeEvent(IUser<?> user, UserProperty property) {
        UserChangeEvent event = obtain(UserChangeEvent.class);
        event.setUser(user);
        event.setProperty(property);
        return event;
    }

    public static TutorialTransitionEvent createTutorialTransitionEvent(IUser<?> user, TutorialTransition transition) {
        TutorialTransitionEvent event = obtain(TutorialTransitionEvent.class);
        event.setUser(user);
        event.setTransition(transition);
        return event;
    }

    /**
     * The points earned are the reward's quantity times the multiple.
     */
    public static BirthdayRewardEvent createBirthdayEvent(RewardDrop rewardDrop, int multiple) {
        BirthdayRewardEvent event = obtain(BirthdayRewardEvent.class);
        event.points = rewardDrop.quantity * multiple;
        return event;
    }

    public static MerchantRefreshedEvent createMerchantRefreshedEvent(MerchantType type) {
        MerchantRefreshedEvent event = obtain(MerchantRefreshedEvent.class);
        event.type = type;
        return event;
    }

    public static RuneEvent createRuneEvent(IRune rune, RuneEventType type) {
        RuneEvent event = obtain(RuneEvent.class);
        event.rune = rune;
        event.runeEventType = type;
        return event;
    }

    public static ShowCombatTextEvent createCombatTextEvent(Entity entity, String text, RepresentationManager.CombatTextType textType) {
        ShowCombatTextEvent event = obtain(ShowCombatTextEvent.class);
        event.setSource(entity);
        event.text = text;
        event.textType = textType;
        return event;
    }

    public static EntityDamageEvent createEntityDamageEvent(Entity attacker, Entity target, float damage, DamageSource.DamageSourceType damageType,
            DamageSource.DamageSubType damageSubType, boolean crit, boolean showText, CombatSkill skill) {
        EntityDamageEvent event = obtain(EntityDamageEvent.class);
        event.setSource(target);
        event.attacker = attacker;
        event.damage = damage;
        event.damageType = damageType;
        event.damageSubType = damageSubType;
        event.crit = crit;
        event.showText = showText;
        event.skillSource = skill;
        return event;
    }

    public static EntityHealEvent createEntityHealEvent(Entity healer, Entity target, float heal, DamageSource.DamageSourceType healType,
            boolean showText, CombatSkill skill) {
        EntityHealEvent event = obtain(EntityHealEvent.class);
        event.setSource(target);
        event.attacker = healer;
        event.health = heal;
        return event;
    }

    public static EntityDestroyedEvent createEntityDestroyedEvent(Entity attacker, Entity target) {
        EntityDestroyedEvent event = obtain(EntityDestroyedEvent.class);
        event.setSource(target);
        return event;
    }

    public static EntityDeathEvent createEntityDeathEvent(Entity entity, float damageDone) {
        EntityDeathEvent event = obtain(EntityDeathEvent.class);
        event.setSource(entity);
        event.damageDone = damageDone;
        return event;
    }

    public static EntityRemovedEvent createEntityRemovedEvent(Entity entity) {
        EntityRemovedEvent event = obtain(EntityRemovedEvent.class);
        event.setSource(entity);
        return event;
    }

    public static EntityHitEvent createEntityHitEvent(Entity entity) {
        EntityHitEvent event = obtain(EntityHitEvent.class);
        event.setSource(entity);
        return event;
    }

    public static EntityHPChangeEvent createEntityHPChangeEvent(Entity entity, float damageDone, String message) {
        EntityHPChangeEvent event = obtain(EntityHPChangeEvent.class);
        event.setSource(entity);
        event.damageDone = damageDone;
        event.message = message;
        return event;
    }

    public static EntityEnergyChangeEvent createEntityEnergyChangeEvent(Entity entity, float energyChange) {
        EntityEnergyChangeEvent event = obtain(EntityEnergyChangeEvent.class);
        event.setSource(entity);
        event.energyChange = energyChange;
        return event;
    }

    public static EntityKnockbackEvent createEntityKnockbackEvent(Entity attacker, Entity target, float distance) {
        EntityKnockbackEvent event = obtain(EntityKnockbackEvent.class);
        event.setSource(target);
        event.attacker = attacker;
        event.distance = distance;
        return event;
    }

    public static EntityPlaySoundEvent createEntityPlaySoundEvent(Entity entity, String soundName) {
        EntityPlaySoundEvent event = obtain(EntityPlaySoundEvent.class);
        event.setSource(entity);
        event.soundName = soundName;
        return event;
    }

    public static EntityStopSoundsEvent createEntityStopSoundsEvent(Entity entity) {
        EntityStopSoundsEvent event = obtain(EntityStopSoundsEvent.class);
        event.setSource(entity);
        return event;
    }

    public static ShadowFadeEvent createShadowFadeEvent(Entity entity, float alpha, float duration) {
        ShadowFadeEvent event = obtain(ShadowFadeEvent.class);
        event.setSource(entity);
        event.alpha = alpha;
        event.duration = duration;
        return event;
    }

    public static TempleUpdateEvent createTempleUpdateEvent(Entity entity, float scale, float color) {
        TempleUpdateEvent event = obtain(TempleUpdateEvent.class);
        event.setSource(entity);
        event.scale = scale;
        event.color = color;
        return event;
    }

    public static ShowEnergyChangeEvent createShowEnergyChangeEvent(Entity entity, float energyChange, CombatSkill skill) {
        ShowEnergyChangeEvent event = obtain(ShowEnergyChangeEvent.class);
        event.setSource(entity);
        event.energyChange = energyChange;
        return event;
    }

    public static ShowEntityDodgeEvent createShowEntityDodgeEvent(Entity entity, CombatSkill skill) {
        ShowEntityDodgeEvent event = obtain(ShowEntityDodgeEvent.class);
        event.setSource(entity);
        event.sourceSkill = skill;
        return event;
    }

    public static ShowEntityHealEvent createShowEntityHealEvent(Entity healer, Entity target, float healAmount, CombatSkill skill) {
        ShowEntityHealEvent event = obtain(ShowEntityHealEvent.class);
        event.setSource(target);
        event.attacker = healer;
        event.healAmount = healAmount;
        event.skillSource = skill;
        return event;
    }

    public static SkillStatusChangeEvent createSkillStatusChangeEvent(Entity entity, CombatSkill skill, SkillStatusChangeEvent.SkillStatusChangeType type) {
        SkillStatusChangeEvent event = obtain(SkillStatusChangeEvent.class);
        event.setSource(entity);
        event.skill = skill;
        event.statusChangeType = type;
        return event;
    }

    public static UnitStatChangeEvent createUnitStatChangeEvent(Unit unit, String message, boolean allStats) {
        UnitStatChangeEvent event = obtain(UnitStatChangeEvent.class);
        event.setSource(unit);
        event.message = message;
        event.takeSnapshot(allStats);
        return event;
    }

    public static UnitViewCounterEvent createUnitViewCounterEvent(Entity entity, int count) {
        UnitViewCounterEvent event = obtain(UnitViewCounterEvent.class);
        event.setSource(entity);
        event.count = count;
        return event;
    }

    public static LegendaryQuestDataEvent createLegendaryQuestDataEvent(Entity entity, String dataType) {
        LegendaryQuestDataEvent event = obtain(LegendaryQuestDataEvent.class);
        event.setSource(entity);
        event.dataType = dataType;
        return event;
    }

    public static ProjectileLandEvent createProjectileLandEvent(Projectile projectile, Entity target) {
        ProjectileLandEvent event = obtain(ProjectileLandEvent.class);
        event.setSource(projectile);
        event.targetObj = target;
        return event;
    }

    public static BuffAddedEvent createBuffAddedEvent(Entity entity, IBuff buff, Entity from) {
        BuffAddedEvent event = obtain(BuffAddedEvent.class);
        event.setSource(entity);
        event.buff = buff;
        event.targetObj = from;
        return event;
    }

    public static BuffUpdatedEvent createBuffUpdatedEvent(Entity entity, IBuff buff, boolean removed) {
        BuffUpdatedEvent event = obtain(BuffUpdatedEvent.class);
        event.setSource(entity);
        event.buff = buff;
        event.removed = removed;
        return event;
    }

    /**
     * A particle effect that follows the entity.
     */
    public static SpawnParticleEvent createEntityParticleEvent(Entity entity, ParticleType type) {
        return createSpawnParticleEvent(entity, null, null, type, false, -1, 1.0f);
    }

    public static SpawnParticleEvent createEntityParticleEvent(Entity entity, ParticleType type, long duration) {
        return createSpawnParticleEvent(entity, null, null, type, false, duration, 1.0f);
    }

    public static SpawnParticleEvent createEntityParticleEvent(Entity entity, ParticleType type, boolean flipX) {
        return createSpawnParticleEvent(entity, null, null, type, flipX, -1, 1.0f);
    }

    public static SpawnParticleEvent createSpawnParticleEvent(Vector3 position, ParticleType type, boolean flipX) {
        return createSpawnParticleEvent(null, null, position, type, flipX, -1, 1.0f);
    }

    public static SpawnParticleEvent createSpawnParticleEvent(Vector3 position, ParticleType type, boolean flipX, long duration) {
        return createSpawnParticleEvent(null, null, position, type, flipX, duration, 1.0f);
    }

    /**
     * A continuous effect has no set duration: it runs until it ends by itself.
     */
    public static SpawnParticleEvent createSpawnParticleEvent(Vector3 position, ParticleType type, boolean flipX, boolean continuous) {
        return createSpawnParticleEvent(null, null, position, type, flipX, -1, 1.0f);
    }

    /**
     * A particle effect that follows the bone of the entity's skeleton.
     */
    public static SpawnParticleEvent createSpawnParticleEvent(Entity entity, Bone bone, ParticleType type, boolean flipX) {
        return createSpawnParticleEvent(entity, bone, null, type, flipX, -1, 1.0f);
    }

    public static SpawnParticleEvent createSpawnParticleEvent(Entity entity, Bone bone, ParticleType type, boolean flipX, long duration) {
        return createSpawnParticleEvent(entity, bone, null, type, flipX, duration, 1.0f);
    }

    public static SpawnParticleEvent createSpawnParticleEvent(Entity entity, Bone bone, Vector3 position, ParticleType type, boolean flipX,
            long duration, float scale) {
        SpawnParticleEvent event = obtain(SpawnParticleEvent.class);
        event.followEntity = entity;
        event.followBone = bone;
        event.setSourceLoc(position);
        event.type = type;
        event.flipX = flipX;
        event.duration = duration;
        event.scale = scale;
        return event;
    }
}
