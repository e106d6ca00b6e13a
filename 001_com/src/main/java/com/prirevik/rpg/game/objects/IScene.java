package com.prirevik.rpg.game.objects;

import com.badlogic.gdx.utils.Array;

import java.util.Random;

/**
 * The combat scene: the units, projectiles and other entities of a raid, and its state.
 */
public interface IScene {

    void update(long delta, boolean quickCombat);

    void addSceneListener(ISceneListener l);

    void removeSceneListener(ISceneListener l);

    int getStage();

    int getNumStages();

    boolean isLastStage();

    void addUnit(Unit unit);

    boolean removeUnit(Unit unit);

    Array<Unit> getAttackers();

    Array<Unit> getDefenders();

    Array<Unit> getOpponentsOfUnit(Unit unit);

    Array<Unit> getAlliesOfUnit(Unit unit);

    EntityFactory<Projectile> getProjectileFactory();

    EntityFactory<Unit> getUnitFactory();

    void addProjectile(Projectile proj);

    boolean removeProjectile(Projectile proj);

    void addEnvEntity(EnvEntity entity);

    boolean removeEnvEntity(EnvEntity entity);

    Array<? extends Projectile> getProjectiles();

    void addExternalEntity(Entity entity);

    boolean removeExternalEntity(Entity entity);

    Array<? extends Entity> getExternalEntities();

    Random getRnd();

    boolean isCombatComplete();

    void setCombatComplete(boolean combatComplete);

    boolean isCastingFreeze();

    boolean isCastingFreezeLastFrame();

    void addDelayedAction(Runnable runnable);

    boolean isUpdatingEntities();

    boolean isFlagSet(SceneFlag P_FLAG);

    Array<? extends EnvEntity> getEnvEntities();

    int getAttackersRemaining();

    int getDefendersRemaining();

    void setIsVictory(boolean value);

    boolean isVictory();

    void setStageEnded(boolean value);

    boolean isStageEnded();

    int getSceneInt(SceneInt sceneInt);

    void setSceneInt(SceneInt sceneInt, int value);

    boolean shouldShowVictoryAnimations();
}
