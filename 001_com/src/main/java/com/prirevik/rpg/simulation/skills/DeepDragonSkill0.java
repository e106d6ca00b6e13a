/*
 * Basic attack for the deep dragon. When the unit owns DEEP_DRAGON_4, the attack gets an on-hit
 * trigger that applies a DeepDragonSlow, lowering movement and attack speed. The slow tints the
 * target's skeleton blue while present and tweens it back to white when removed.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.buff.IAddAwareBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IRemoveAwareBuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.BuffTryOnHit;
import com.prirevik.rpg.simulation.skills.generic.AttackSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.tween.ColorAccessor;

public class DeepDragonSkill0 extends AttackSkill {
    @Override
    protected void onInitialize() {
        super.onInitialize();
        
        // The slow is built once here as a template: movement speed comes from skill 4's X, attack
        // speed from its Y, and the duration and source skill from skill 4. The trigger fires only
        // on hits that deal damage, and without skill 4 no trigger is registered.
        CombatSkill debuffSkill = unit.getCombatSkill(SkillType.DEEP_DRAGON_4);
        if (debuffSkill != null) {
            final ObjectMap<StatType, Float> stats = new ObjectMap<>();
            stats.put(StatType.MOVEMENT_SPEED_MODIFIER, debuffSkill.getX());
            stats.put(StatType.ATTACK_SPEED_MODIFIER, debuffSkill.getY());
            
            final DeepDragonSlow debuff = new DeepDragonSlow();
            debuff.initDuration(debuffSkill.getEffectDuration());
            debuff.initStatModification(stats);
            debuff.connectSourceSkill(debuffSkill);
            
            damageProvider.addOnHitTrigger(new BuffTryOnHit(debuffSkill, debuff).setRequireDamage(true));
        }
    }
    
    public static class DeepDragonSlow extends StatSubtractionBuff implements IAddAwareBuff, IRemoveAwareBuff, IVoidableBuff {

        /**
         * A new DeepDragonSlow meeting an existing one resolves as MAX_TIME_KEEP_OLD; other buffs
         * are kept alongside it.
         */
        @Override
        protected StackingEffect getStackingEffect(IBuff buff) {
            return (buff instanceof DeepDragonSlow) ? StackingEffect.MAX_TIME_KEEP_OLD : StackingEffect.KEEP_BOTH;
        }

        @Override
        public void onRemove(Entity entity) {
            // Fades the skeleton back to RGB 1, 1, 1 over a 0.25 tween run as a parallel sim
            // action. The fade is skipped when there is no element or no skeleton.
            AnimationElement element = entity.getAnimationElement();
            if (element != null && element.getSkeleton() != null) {
                entity.addParallelSimAction(ActionPool.createTweenAction(entity, Tween.to(element.getSkeleton().getColor(), ColorAccessor.RGB, 0.25f).target(1f, 1f, 1f)), false);
            }
        }

        @Override
        public void onAdd(Entity entity) {
            // Sets the tint at once to 0.65, 0.65, 1, the colour that the removal tween later
            // undoes.
            AnimationElement element = entity.getAnimationElement();
            if (element != null) {
                element.getSkeleton().setColor(new Color(0.65f, 0.65f, 1, 1));
            }
        }
    }
}
