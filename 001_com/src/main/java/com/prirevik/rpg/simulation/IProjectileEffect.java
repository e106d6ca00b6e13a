package com.prirevik.rpg.simulation;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;

/**
 * What a projectile does when it arrives (doActionEffect; the target is null when it has none
 * left) and on each step of its flight (doStepEffect: elapsed time and step, in seconds).
 */
public interface IProjectileEffect {

    void doActionEffect(Projectile projectile, Unit target, Vector3 position);

    void doStepEffect(Projectile projectile, float elapsedTime, float stepTime);
}
