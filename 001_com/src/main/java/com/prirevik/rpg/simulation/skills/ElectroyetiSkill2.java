/*
 * On cast, picks the closest enemy in front of the caster and fires a projectile at it. Each hit
 * damages the unit, adds the ElectroyetiSkill5 debuff when that skill is present, and relaunches
 * from the hit position at the first enemy within the misc range that has not been hit yet. The
 * bounce counter and the hit list live in one anonymous effect object that is passed to every
 * relaunched projectile, so all hits of a cast share them. With MAX_BOUNCES at 2, one cast reaches
 * at most three distinct units.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

public class ElectroyetiSkill2 extends CastingSkill {

    /**
     * Counts relaunches after the first hit, not hits; 2 allows the first target plus two more.
     */
    protected static final int MAX_BOUNCES = 2;

    @Override
    protected void onCast() {
        // Stored on the skill's target field; when no enemy is in front it is null and nothing is
        // launched.
        this.target = AIHelper.getClosestEnemyInFront(this.unit);

        if (this.target != null) {

            // Read once at cast time and captured by the effect, so every bounce of this cast uses
            // the same range.
            final float bounceRange = getMiscRange();

            BaseProjectileEffect projectileEffect = new BaseProjectileEffect(this.unit) {

                // Per-cast state: the same effect instance is handed to each relaunch, so this
                // count carries over and is not reset per projectile.
                private int             bouncesLeft = MAX_BOUNCES;
                private Array<Entity> targetsHit  = new Array<>();

                @Override
                public void doActionEffect(Projectile projectile, Unit target, Vector3 sourceLocation) {
                    // Apply damage
                    CombatHelper.doDamageToTarget(ElectroyetiSkill2.this.unit, projectile.getDamageProvider(), target);

                    // Add yeti skill 5 buff if learned
                    CombatSkill skill5 = ElectroyetiSkill2.this.unit.getCombatSkill(SkillType.ELECTROYETI_5);
                    // The debuff is only added when the caster has learned skill 5 and that skill
                    // is an ElectroyetiSkill5.
                    if (skill5 != null && skill5 instanceof ElectroyetiSkill5) {
                        ((ElectroyetiSkill5)skill5).addDebuff(target);
                    }

                    // Recorded before searching for the next target so the unit just hit is
                    // excluded from the bounce.
                    this.targetsHit.add(target);

                    // Chain to the first nearby enemy not hit yet
                    if (this.bouncesLeft > 0) {
                        Array<Unit> nearbyTargets = TargetingHelper.getEnemyTargets(ElectroyetiSkill2.this.unit,
                                RadiusTargetTest.create(projectile.getPosition(), bounceRange));
                        // Takes the first unhit enemy in the order getEnemyTargets returns, which
                        // is not necessarily the nearest.
                        for (int i = 0; i < nearbyTargets.size; ++i) {
                            Unit nearbyTarget = nearbyTargets.get(i);
                            if (!this.targetsHit.contains(nearbyTarget, true)) {
                                // Relaunches from the current projectile position and passes this
                                // same effect, so bouncesLeft and targetsHit keep accumulating
                                // across the chain.
                                ProjectileHelper.launchProjectile(ElectroyetiSkill2.this.unit,
                                                                  projectile.getPosition(),
                                                                  this,
                                                                  SkillStats.getProjectileType(ElectroyetiSkill2.this.skill),
                                                                  nearbyTarget,
                                                                  null,
                                                                  ElectroyetiSkill2.this.damageProvider);
                                // Decremented only when a bounce is actually launched; if every
                                // nearby enemy was already hit, the chain stops with bounces
                                // unused.
                                this.bouncesLeft--;
                                break;
                            }
                        }
                        // Returns the list after the loop, whether the loop ended by break or ran
                        // out.
                        TargetingHelper.freeTargets(nearbyTargets);
                    }

                }
            };
            // First shot of the chain; each hit it and its relaunches make runs doActionEffect
            // above.
            ProjectileHelper.launchProjectile(this.unit, null, projectileEffect, getProjectileType(), this.target, null, this.damageProvider);

        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }

}
