package com.prirevik.rpg.game.objects;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.simulation.IDamageProvider;
import com.prirevik.rpg.simulation.IProjectileEffect;

/**
 * A projectile in the combat simulation: fired by its parent from the launch position towards the
 * launch target, doing its projectile effect (through its damage provider) where it lands.
 */
public class Projectile extends Entity {
    private ProjectileType type = ProjectileType.NONE;
    private ItemType skin = ItemType.DEFAULT;
    private final Vector3 launchPosition = new Vector3();
    private final Vector3 launchTarget = new Vector3();
    private IDamageProvider damageProvider;
    private IProjectileEffect projectileEffect;
    private boolean clearable;
    private float pitch;
    private ParticleType customParticle;

    public Projectile(IScene scene) {
        super(scene);
    }

    public Projectile(IScene scene, Entity parent) {
        super(scene);
        setParent(parent);
        setTeam(parent.getTeam());
        setScale(parent.getScale());
    }

    public ProjectileType getType() {
        return type;
    }

    public void setType(ProjectileType type) {
        this.type = type;
    }

    public ItemType getSkin() {
        return skin;
    }

    public void setSkin(ItemType skin) {
        this.skin = skin;
    }

    public Vector3 getLaunchPosition() {
        return launchPosition;
    }

    /**
     * Copies the position.
     */
    public void setLaunchPosition(Vector3 position) {
        launchPosition.set(position);
    }

    public Vector3 getLaunchTarget() {
        return launchTarget;
    }

    /**
     * Copies the target.
     */
    public void setLaunchTarget(Vector3 target) {
        launchTarget.set(target);
    }

    public IDamageProvider getDamageProvider() {
        return damageProvider;
    }

    public void setDamageProvider(IDamageProvider damageProvider) {
        this.damageProvider = damageProvider;
    }

    public IProjectileEffect getProjectileEffect() {
        return projectileEffect;
    }

    public void setProjectileEffect(IProjectileEffect projectileEffect) {
        this.projectileEffect = projectileEffect;
    }

    /**
     * Whether the parent's clearProjectiles removes it.
     */
    public boolean isClearable() {
        return clearable;
    }

    public void setClearable(boolean clearable) {
        this.clearable = clearable;
    }

    /**
     * The tilt of the projectile in degrees.
     */
    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    /**
     * A particle effect shown instead of the projectile type's own, or null.
     */
    public ParticleType getCustomParticle() {
        return customParticle;
    }

    public void setCustomParticle(ParticleType customParticle) {
        this.customParticle = customParticle;
    }
}
