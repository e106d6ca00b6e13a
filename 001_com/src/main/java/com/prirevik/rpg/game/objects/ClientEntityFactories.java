package com.prirevik.rpg.game.objects;

/**
 * The factories of the client's scenes.
 */
public class ClientEntityFactories {

    private static final EntityFactory<Projectile> PROJECTILE_FACTORY = new EntityFactory<Projectile>() {
        @Override
        public Projectile create(IScene scene) {
            return new Projectile(scene);
        }
    };

    private static final EntityFactory<Unit> UNIT_FACTORY = new EntityFactory<Unit>() {
        @Override
        public Unit create(IScene scene) {
            return new Unit(scene);
        }
    };

    public static EntityFactory<Projectile> getProjectileFactory() {
        return PROJECTILE_FACTORY;
    }

    public static EntityFactory<Unit> getUnitFactory() {
        return UNIT_FACTORY;
    }
}
