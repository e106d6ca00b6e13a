package com.prirevik.rpg.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.game.buff.HealthShieldBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.event.EntityRemovedEvent;
import com.prirevik.rpg.game.event.Event;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The part every entity renderable shares: the entity's particle effects, the particles its buffs
 * show, the health and shield bar over it and its event listeners. It stays alive until its entity
 * is removed from the scene.
 */
public abstract class EntityRenderable implements Renderable2D {

    /** A looping particle shown on every entity that has a buff of a registered class. */
    public static class SimpleBuffParticle {
        final ParticleType type;
        final String boneName;
        final Vector2 offset = new Vector2();

        public SimpleBuffParticle(ParticleType type) {
            this(type, null);
        }

        SimpleBuffParticle(ParticleType type, String boneName) {
            this.type = type;
            this.boneName = boneName;
        }

        public SimpleBuffParticle initOffset(Vector2 offset) {
            this.offset.set(offset);
            return this;
        }
    }

    private static final Map<Class<?>, SimpleBuffParticle> BUFF_PARTICLES = new HashMap<>();

    public static void addBuffParticle(Class<?> buffClass, SimpleBuffParticle particle) {
        BUFF_PARTICLES.put(buffClass, particle);
    }

    /** The particle follows the named bone of the entity's skeleton (the entity when it has none). */
    public static void addBuffParticleBoneTrace(Class<?> buffClass, ParticleType type, String boneName, boolean looping) {
        BUFF_PARTICLES.put(buffClass, new SimpleBuffParticle(type, boneName));
    }

    /** The bars over an entity: health, and the shield its shield buffs have left. */
    public static class HealthAndShieldTable extends Table {
        private final Image health;
        private final Image shield;
        private final float barWidth = UIHelper.dp(50f);

        public HealthAndShieldTable(RPGSkin skin, boolean friendly, boolean showShield) {
            health = new Image(skin.getDrawable("common/common/white_square"));
            health.setColor(friendly ? Color.GREEN : Color.RED);
            shield = new Image(skin.getDrawable("common/common/white_square"));
            shield.setVisible(showShield);
            left();
            add(health).height(UIHelper.dp(5f)).width(barWidth).left();
            row();
            add(shield).height(UIHelper.dp(3f)).width(0f).left();
        }

        void setValues(float hp, float maxHP, float shieldLeft) {
            float max = Math.max(maxHP, 1f);
            getCell(health).width(barWidth * Math.max(0f, Math.min(1f, hp / max)));
            getCell(shield).width(barWidth * Math.max(0f, Math.min(1f, shieldLeft / max)));
            invalidate();
        }
    }

    protected final RepresentationManager repManager;
    protected final RPGAssetManager assetManager;
    protected final Entity entity;
    protected boolean isAlive = true;
    protected final Array<RPGParticleEffect> particleEffects = new Array<>();

    private final boolean showHP;
    private final boolean showShield;
    private boolean healthTableMade;
    private final Map<Class<?>, RPGParticleEffect> buffEffects = new HashMap<>();
    private final Array<EventListener<?>> listeners = new Array<>();
    private final Array<IBuff> tmpBuffs = new Array<>();
    private HealthAndShieldTable healthTable;

    public EntityRenderable(RepresentationManager repManager, Entity entity, boolean showHP, boolean showShield) {
        this.repManager = repManager;
        this.assetManager = repManager.getAssetManager();
        this.entity = entity;
        this.showHP = showHP;
        addEntityEventListener(EntityRemovedEvent.class, new EventListener<EntityRemovedEvent>() {
            @Override
            public void onEvent(EntityRemovedEvent event) {
                onEntityRemoved();
            }
        });
        this.showShield = showShield;
    }

    /** Whether the health bar is shown over the entity. */
    protected boolean showCombatHP() {
        return showHP;
    }

    protected <E extends Event> void addEntityEventListener(Class<E> eventClass, EventListener<E> listener) {
        EventHelper.addSourceEventListener(eventClass, entity, listener);
        listeners.add(listener);
    }

    /** Called once when the entity leaves the scene. */
    public void onEntityRemoved() {
        isAlive = false;
        if (healthTable != null) {
            repManager.detachUI(healthTable);
            healthTable = null;
        }
    }

    public void onRoundTransition() {
    }

    public RPGParticleEffect addParticleEffect(Entity entity, ParticleType type, boolean looping) {
        return addParticleEffect(entity, type, looping ? -1L : type.getEmitDuration(), 1f, false);
    }

    public RPGParticleEffect addParticleEffect(Entity entity, ParticleType type, long duration, float customScale,
            boolean oncePerSimulationStep) {
        RPGParticleEffect effect = repManager.addParticleEffect(type, entity, null, duration, oncePerSimulationStep, customScale);
        if (effect != null) {
            particleEffects.add(effect);
        }
        return effect;
    }

    /** Puts the effects added so far at the entity before they are first drawn. */
    public void initParticleEffects() {
        for (RPGParticleEffect effect : particleEffects) {
            effect.setUpdatedWorldPos(entity.getPosition());
        }
    }

    /** Lets every effect finish its particles and stop emitting. */
    protected void fadeOrRemoveParticles() {
        for (RPGParticleEffect effect : particleEffects) {
            effect.allowCompletion();
        }
        for (RPGParticleEffect effect : buffEffects.values()) {
            effect.allowCompletion();
        }
        buffEffects.clear();
    }

    public void removeParticleEffect(RPGParticleEffect particleEffect) {
        particleEffects.removeValue(particleEffect, true);
        repManager.removeParticleEffect(particleEffect);
    }

    public void removeParticleEffect(ParticleType type) {
        for (int i = particleEffects.size - 1; i >= 0; i--) {
            if (particleEffects.get(i).type == type) {
                removeParticleEffect(particleEffects.get(i));
            }
        }
    }

    @Override
    public void update(RenderContext2D context, float delta, float gameTime) {
        for (int i = particleEffects.size - 1; i >= 0; i--) {
            if (!particleEffects.get(i).isAlive()) {
                particleEffects.removeIndex(i);
            }
        }
        if (isAlive) {
            updateBuffParticles();
        }
        if (!healthTableMade && isAlive) {
            // made on the first update: subclasses decide showCombatHP from fields their constructors set
            healthTableMade = true;
            if ((showCombatHP() || showShield) && repManager.getSkin() != null) {
                healthTable = new HealthAndShieldTable(repManager.getSkin(), entity.getTeam() == TeamHelper.ATTACKING_TEAM, showShield);
                repManager.attachUI(entity, healthTable);
            }
        }
        if (healthTable != null) {
            float shieldLeft = 0f;
            for (IBuff buff : entity.getBuffs(HealthShieldBuff.class, tmpBuffs)) {
                shieldLeft += ((HealthShieldBuff) buff).getShieldLeft();
            }
            tmpBuffs.clear();
            healthTable.setValues(entity.getHP(), entity.getMaxHP(), shieldLeft);
            healthTable.setVisible((showCombatHP() || showShield) && entity.isVisible() && entity.getHP() > 0);
            healthTable.health.setVisible(showCombatHP());
        }
    }

    private void updateBuffParticles() {
        for (Map.Entry<Class<?>, SimpleBuffParticle> registered : BUFF_PARTICLES.entrySet()) {
            Class<?> buffClass = registered.getKey();
            RPGParticleEffect effect = buffEffects.get(buffClass);
            if (entity.hasBuff(buffClass)) {
                if (effect == null) {
                    SimpleBuffParticle particle = registered.getValue();
                    Bone bone = null;
                    AnimationElement element = entity.getAnimationElement();
                    if (particle.boneName != null && element != null) {
                        bone = element.getSkeleton().findBone(particle.boneName);
                    }
                    effect = repManager.addParticleEffect(particle.type, entity, bone, true);
                    if (effect != null) {
                        effect.setOffset(particle.offset.x, particle.offset.y);
                        buffEffects.put(buffClass, effect);
                    }
                }
            } else if (effect != null) {
                effect.allowCompletion();
                buffEffects.remove(buffClass);
            }
        }
    }

    @Override
    public boolean isAlive() {
        return isAlive;
    }

    @Override
    public float getDrawOrder() {
        return entity.getPosition().y;
    }

    @Override
    public void dispose(RPGAssetManager assetManager) {
        for (EventListener<?> listener : listeners) {
            EventHelper.removeSourceEventListener(entity, listener);
        }
        listeners.clear();
        if (healthTable != null) {
            repManager.detachUI(healthTable);
            healthTable = null;
        }
        for (RPGParticleEffect effect : buffEffects.values()) {
            effect.allowCompletion();
        }
        buffEffects.clear();
    }
}
