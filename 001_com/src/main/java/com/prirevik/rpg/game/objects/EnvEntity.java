package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.network.messages.ItemType;

/**
 * A prop of the combat scene (scenery, something a skill puts down), drawn by its type and skin.
 * A PARTICLE_EFFECT entity shows only its particle type.
 */
public class EnvEntity extends Entity {
    private final EnvEntityType type;
    private final ItemType skin;
    private final ParticleType particleType;
    private boolean removable;

    public EnvEntity(EnvEntityType type) {
        this(type, ItemType.DEFAULT);
    }

    public EnvEntity(EnvEntityType type, ItemType skin) {
        this.type = type;
        this.skin = skin;
        this.particleType = null;
    }

    public EnvEntity(ParticleType particleType) {
        this.type = EnvEntityType.PARTICLE_EFFECT;
        this.skin = ItemType.DEFAULT;
        this.particleType = particleType;
    }

    public EnvEntityType getType() {
        return type;
    }

    public ItemType getSkin() {
        return skin;
    }

    public ParticleType getParticleType() {
        return particleType;
    }

    /**
     * Whether the entity is removed from the scene when the environment is cleared.
     */
    public boolean isRemovable() {
        return removable;
    }

    public void setIsRemovable(boolean removable) {
        this.removable = removable;
    }
}
