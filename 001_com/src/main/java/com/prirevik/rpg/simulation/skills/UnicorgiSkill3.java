/*
 * Heals injured allies and shows a temporary rainbow above the caster's side of the arena.
 * Activation needs at least one ally that passes canTarget, that is, one below maximum HP.
 * addActivationActions places the rainbow. Each onCast passes the trigger count to the static
 * doHeal. doHeal spawns bubble particles only on the first trigger, then heals and reports the
 * healing done as legendary quest data. addRainbow takes the pooled position vector and frees it.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.TempVars;

public class UnicorgiSkill3 extends CastingSkill implements TargetingHelper.TargetTest {

    /**
     * Milliseconds the rainbow stays before its remove action runs.
     */
    private static final long RAINBOW_DURATION = 2500L;
    /**
     * Milliseconds each healing bubble particle lasts.
     */
    private static final long BUBBLE_DURATION = 1200L;
    private static final float SPAWN_OFFSET_X = 600;
    private static final float SPAWN_HEIGHT =  500;
    private static final String LQ_NYANDOG_HEALING = "NYANDOG_HEALING";
    private SkillDamageProvider healProvider;

    @Override
    public boolean canActivate() {
        return super.canActivate() && TargetingHelper.hasAlly(this.unit, this);
    }

    /**
     * An ally counts only while its HP is below its maximum.
     */
    @Override
    public boolean canTarget(Entity caster, Entity target) {
        return target.getHP() < target.getMaxHP();
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        this.healProvider = SkillDamageProvider.makeHeal(this, SkillDamageProvider.DamageFunction.X);
    }

    @Override
    protected void addActivationActions() {
        super.addActivationActions();
        Vector3 spawnPosition = TempVars.obtainVec3();
        spawnPosition.set(this.unit.getPosition());
        // The rainbow sits at the top edge of the playable bounds, moved back toward the team's
        // own side and raised in z.
        spawnPosition.y = (Environment.PLAYABLE_BOUNDS.y +  Environment.PLAYABLE_BOUNDS.height);
        // Shift position depending on the team's side
        spawnPosition.x += (TeamHelper.isAttackingTeam(this.unit)) ? -SPAWN_OFFSET_X : SPAWN_OFFSET_X;
        spawnPosition.z += SPAWN_HEIGHT;
        // The pooled vector is handed over and addRainbow frees it, so it must not be used after
        // this call.
        addRainbow(this.unit, spawnPosition);
    }

    @Override
    protected void onCast() {
        // Heal allies
        doHeal(this.unit, getTriggerCount(), this.healProvider.getDamageSource(), this);
    }

    public static void doHeal(Unit healer, int eventtrigger,  DamageSource ds, CombatSkill skill) {
        // Allies are gathered with the filter that leaves out enemy conspirators. All of them go
        // to the heal, but particles go only to injured ones.
        Array<Unit> healTargets = TargetingHelper.getAllyTargets(healer, TargetingHelper.ALLY_EXCLUDE_ENEMY_CONSPIRATOR);
        // On the first cast, spawn a bubble emitter on all injured heal targets
        if (eventtrigger == 0) {
            for (Entity healed : healTargets) {
                if (healed.getHP() < healed.getMaxHP()) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(healed.getPosition(), ParticleType.HeroUnicorgi_Skill3_HealOnly, false, BUBBLE_DURATION));
                }
            }
        }
        CombatHelper.doHeal(healer, healTargets, ds, skill);
        // Reports the healing done, truncated to an int, under the healing quest key.
        EventHelper.dispatchEvent(EventPool.createLegendaryQuestDataEvent(healer, LQ_NYANDOG_HEALING).setCount((int) ds.getHealingDone()));
        TempVars.free(healTargets);
    }

    public static void addRainbow(Unit source, Vector3 position) {
        // Add the rainbow environment entity on the source's team
        EnvEntity rainbow = new EnvEntity(EnvEntityType.UNICORGI_RAINBOW);
        rainbow.setTeam(source.getTeam());
        rainbow.setPosition(position);
        TempVars.free(position);
        // Add sim actions to pause and then remove the rainbow
        rainbow.addSimAction(ActionPool.createPauseAction(rainbow, RAINBOW_DURATION));
        rainbow.addSimAction(ActionPool.createRemoveAction(rainbow));
        source.getScene().addEnvEntity(rainbow);
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }
}
