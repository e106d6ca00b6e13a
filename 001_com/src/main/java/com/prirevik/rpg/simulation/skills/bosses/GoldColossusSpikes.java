package com.prirevik.rpg.simulation.skills.bosses;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Passive trap that punishes horizontal movement. Each time the cooldown runs out, every enemy
 * whose x position differs from the one recorded at the previous check takes true damage scaled by
 * X. The new positions are then recorded for the next check.
 */
public class GoldColossusSpikes extends PassiveCombatSkill {

    private SkillDamageProvider damageProvider;
    /**
     * Last recorded x per enemy; refreshed at initialization and after every check.
     */
    private Map<Entity, Float> positions = new HashMap<>();

    @Override
    protected void onInitialize() {
        damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X).makeTrueDamage();
        updatePositions();
    }

    @Override
    public void update(long delta) {
        super.update(delta);
        if (getCurrentCooldown() <= 0) {
            spikes();
            // Resets the countdown, so checks happen once per cooldown period.
            setCurrentCooldown(getCooldown());
        }
    }

    public void spikes() {
        checkPositions();
        updatePositions();
    }

    private void updatePositions() {
        Array<Unit> allTargets = TargetingHelper.getAllEnemyTargets(unit);
        for (Entity e : allTargets) {
            if (e != null)
                positions.put(e, e.getPosition().x);
        }
        TargetingHelper.freeTargets(allTargets);
    }

    private void checkPositions() {
        Array<Unit> allTargets = TargetingHelper.getAllEnemyTargets(unit);
        for (Entity e : allTargets) {
            // Enemies with no recorded position, such as those that appeared after the last
            // refresh, are skipped on this check and recorded afterwards.
            if ((e != null) && (positions.get(e) != null)) {
                // Exact comparison on x only: moving from x = 500 to 500.1 triggers damage, while
                // moving only in y or z does not.
                if (e.getPosition().x != positions.get(e)) {
                    CombatHelper.doDamageToTarget(unit, damageProvider, e);
                }
            }
        }
        TargetingHelper.freeTargets(allTargets);
    }
}
