/*
 * Boss skill that sends the colossus to eat from a gold pile and then grants it a permanent
 * shield. onInitialize places two piles 8000/9 (about 889) units in from the left and right edges
 * of the playable bounds, at different heights. canActivate refuses while the shield is still on
 * the unit. onActivate queues, in order: walk to the nearer pile, face it, three eating
 * animations, a callback that swaps the temporary buffs for the shield, and a closing animation.
 */
package com.prirevik.rpg.simulation.skills.bosses;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.buff.GoldenColossusShield;
import com.prirevik.rpg.game.buff.NoNewBuffsBuff;
import com.prirevik.rpg.game.buff.SteadfastBuff;
import com.prirevik.rpg.game.objects.DamageTypeData;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.util.TempVars;

public class GoldColossusEatGold extends CombatSkill {

    private EnvEntity gold;
    private EnvEntity gold1;
    private EnvEntity gold2;
    /**
     * Built once in onInitialize with PIERCING; the shield uses it together with blocking of
     * non-matching damage.
     */
    private DamageTypeData shieldDamageFilter = new DamageTypeData();

    @Override
    protected void onInitialize() {
        gold1 = new EnvEntity(EnvEntityType.COLOSSUS_GOLD_PILE);
        gold2 = new EnvEntity(EnvEntityType.COLOSSUS_GOLD_PILE);
        gold1.setPosition(Environment.PLAYABLE_BOUNDS.x + 8000 / 9f, -250);
        gold2.setPosition(Environment.PLAYABLE_BOUNDS.x + Environment.PLAYABLE_BOUNDS.width - (8000 / 9f), -625);
        unit.getScene().addEnvEntity(gold1);
        unit.getScene().addEnvEntity(gold2);
        shieldDamageFilter.addDamagedBy(DamageSource.DamageSubType.PIERCING);
    }

    @Override
    public boolean canActivate() {
        return super.canActivate() && !unit.hasBuff(GoldenColossusShield.class);
    }

    @Override
    protected boolean onActivate() {
        Vector3 startPos = TempVars.obtainVec3();
        startPos.set(unit.getPosition());

        // Both buffs last until the shield callback removes them, so they cover the whole walk and
        // eating sequence.
        unit.addBuff(new SteadfastBuff().initDuration(-1), unit);
        unit.addBuff(new NoNewBuffsBuff().initDuration(-1), unit);

        // On equal range, gold2 is chosen.
        if (AIHelper.getRange(unit, gold1) < AIHelper.getRange(unit, gold2)) {
            gold = gold1;
        } else {
            gold = gold2;
        }

        Vector3 targetPos = TempVars.obtainVec3();
        targetPos.set(gold.getPosition());

        AIHelper.faceEntity(unit, gold);
        // Stops 400 units short of the pile on the unit's side: for a pile at x = 1000 lying to
        // the left, the target is x = 1400, and 150 below the pile.
        targetPos.x += AIHelper.getDirectionBetween(unit, gold) == Direction.LEFT ? 400 : -400;
        targetPos.y -= 150;
        addAction(ActionPool.createMoveAction(unit, targetPos));
        TempVars.free(targetPos);

        // Faces the pile again once the move has finished, because the move action may have turned
        // the unit.
        addAction(ActionPool.createTweenAction(unit, Tween.call(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                AIHelper.faceEntity(unit, gold);
            }
        })));

        addAction(ActionPool.createAnimateAction(unit, "eating_gold_start", 1, false));

        addAction(ActionPool.createAnimateAction(unit, "eating_gold_loop", 3, true));

        addAction(ActionPool.createTweenAction(unit, Tween.call(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // Removed before the shield is added, so the shield is not applied while
                // NoNewBuffsBuff is still on the unit.
                unit.removeBuffs(SteadfastBuff.class);
                unit.removeBuffs(NoNewBuffsBuff.class);

                // Shield size comes from X, and its duration of -1 matches the permanent buffs
                // used elsewhere in these skills.
                unit.addBuff(new GoldenColossusShield().initShieldSize(getX(), unit)
                        .setDamageFilter(shieldDamageFilter)
                        .setBlockNonMatchingDamage(true)
                        .initShieldDuration(-1, unit), unit);
            }
        })));

        addAction(ActionPool.createAnimateAction(unit, "eating_gold_end", 1, false));
        TempVars.free(startPos);
        return true;
    }
}
