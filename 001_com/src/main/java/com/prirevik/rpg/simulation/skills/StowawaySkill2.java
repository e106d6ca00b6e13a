/*
 * Performs a dash-and-steal. Activation is refused while the unit has any of four disabling buffs.
 * Otherwise it queues start and grab animations, a callback that performs the steal and an end
 * animation, while two parallel tweens dash the unit next to a random combat target and back. Hit
 * positions of both units are recorded at activation and later copied into the target's debuff.
 * The steal gives the thief an attack-damage buff and the target a matching debuff, both with
 * duration -1, then heals the thief and damages the target.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.g2d.BuffIcon;
import com.prirevik.rpg.game.buff.DungeonManTrappedBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IPirateShieldBuff;
import com.prirevik.rpg.game.buff.ISteadfast;
import com.prirevik.rpg.game.buff.IUntargetable;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.tween.Vector3Accessor;

public class StowawaySkill2 extends CombatSkill {

    /**
     * Two separate providers: healProvider, built from function Y, for the self-heal, and
     * damageProvider, built from function X, for the hit on the target.
     */
    SkillDamageProvider healProvider;
    SkillDamageProvider damageProvider;

    /**
     * Filled at activation by calculateHitPosition and copied into the debuff when the steal
     * happens.
     */
    Vector3 thiefPosition = new Vector3();
    Vector3 victimPosition = new Vector3();

    @Override
    protected void onInitialize() {
        this.damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X);
        this.healProvider = SkillDamageProvider.makeHeal(this, SkillDamageProvider.DamageFunction.Y);
    }

    @Override
    protected boolean onActivate() {

        // Make sure we're not mezzed/stunned
        if (this.unit.getBuff(SimpleStunBuff.class) != null || this.unit.getBuff(DeepDragonSkill0.DeepDragonSlow.class) != null
                || this.unit.getBuff(DungeonManTrappedBuff.class) != null || 
                this.unit.getBuff(EternalEnchanterSkill1.EternalEnchanterTimeBlastDebuff.class) != null) {
            return false;
        }

        // Start Animation
        addAction(ActionPool.createAnimateAction(this.unit, "skill2_start", 1, false));
        addAction(ActionPool.createAnimateAction(this.unit, "skill2_grab", 1, false));

        // Runs stealItem between the grab and end animations, following the queued order.
        addAction(ActionPool.createTweenAction(this.unit, Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                stealItem();
            }
        })));

        addAction(ActionPool.createAnimateAction(this.unit, "skill2_end", 1, false));

        // The target is chosen after the actions are queued but before the callback runs, so
        // stealItem normally uses it.
        this.target = TargetingHelper.getRandomCombatTarget(this.unit);
        float startX = this.unit.getPosition().x;
        // The dash stops 350 units short of the target on the unit's side. Facing right toward a
        // target at x=1000 gives endX=650; facing left gives 1350.
        float endX = this.target.getPosition().x
                - ((AIHelper.getDirection(this.unit) == Direction.RIGHT) ? 350 : -350);
        // Outward dash over 0.466 with easeInQuart.
        addParallelAction(ActionPool
                .createTweenAction(this.unit,
                        Tween.to(this.unit.getPosition(), Vector3Accessor.POS_X, 0.466f).target(endX).ease(TweenEquations.easeInQuart))
                .setUpdateAnimElement(false));

        // The return starts after a 0.566 delay and also takes 0.566, so it ends 1.132 after
        // activation.
        addParallelAction(
                ActionPool.createTweenAction(this.unit,
                        Tween.to(this.unit.getPosition(), Vector3Accessor.POS_X, 0.566f).target(startX).delay(0.566f).ease(TweenEquations.easeInQuart))
                        .setUpdateAnimElement(false));
        
        // 1132 equals that 0.566 delay plus the 0.566 return, scaled by 1000, so the protection
        // spans the whole dash.
        this.unit.addBuff(new StowawayProtectionBuff().initDuration(1132), this.unit);
        
        // Save start & end positions
        AIHelper.calculateHitPosition(this.unit, this.thiefPosition);
        AIHelper.calculateHitPosition(this.target, this.victimPosition);
        
        startUpdate();
        return true;
    }

    private void stealItem() {
        // Picks a fresh random target if none is set.
        if (this.target == null) {
            this.target = TargetingHelper.getRandomCombatTarget(this.unit);
        }

        ObjectMap<StatType, Float> changes = new ObjectMap<>();
        // The same map, holding ATTACK_DAMAGE set to getZ(), is passed to both the buff and the
        // debuff.
        changes.put(StatType.ATTACK_DAMAGE, this.getZ());

        // Apply our buff
        StowawayItemBuff buff = new StowawayItemBuff();
        // The buff and the debuff both use a duration of -1.
        buff.initDuration(-1L);
        buff.initStatModification(changes);
        buff.connectSourceSkill(this);
        
        // Apply our debuff
        StowawayItemDebuff debuff = new StowawayItemDebuff();
        debuff.initDuration(-1L);
        debuff.initStatModification(changes);
        debuff.connectSourceSkill(this);
        debuff.setItemType(ItemType.STOLEN_SNEAKERS);
        // The setters copy the vectors' values, so later changes to the skill's fields do not
        // reach this debuff.
        debuff.setThiefPosition(this.thiefPosition);
        debuff.setVictimPosition(this.victimPosition);
        
        this.unit.addBuff(buff, this.unit);
        this.target.addBuff(debuff, this.unit);
        
        // Do heal
        CombatHelper.doHeal(this.unit, this.unit, this.healProvider.getDamageSource(), this);
        CombatHelper.doDamageToTarget(this.unit, this.damageProvider, this.target);
    }

    /**
     * Protects the thief during the steal
     */
    public static class StowawayProtectionBuff extends SimpleDurationBuff implements ISteadfast, IUntargetable {
    }

    /**
     * Debuff that carries the stolen item type and the two positions saved at activation, read
     * back through the getters.
     */
    public static class StowawayItemDebuff extends StatSubtractionBuff implements IPirateShieldBuff, IVoidableBuff {
        /**
         * Stays DEFAULT until setItemType is called; stealItem sets it to STOLEN_SNEAKERS.
         */
        ItemType item = ItemType.DEFAULT;
        
        Vector3 thiefPosition = new Vector3();
        Vector3 victimPosition = new Vector3();
        
        public void setThiefPosition(Vector3 pos) {
            this.thiefPosition.set(pos);    
        }
        
        public Vector3 getThiefPosition(){
            return this.thiefPosition;
        }
        
        public void setVictimPosition(Vector3 pos) {
            this.victimPosition.set(pos);    
        }
        
        public Vector3 getVictimPosition(){
            return this.victimPosition;
        }

        public void setItemType(ItemType item) {
            this.item = item;
        }

        public ItemType getItemType() {
            return item;
        }

        @Override
        protected StackingEffect getStackingEffect(IBuff buff) {
            // Returns KEEP_BOTH for every incoming buff, without inspecting it.
            return StackingEffect.KEEP_BOTH;
        }

        @Override
        public String getBuffName() {
            return "StowawayItemDebuff";
        }

        @Override
        public void getBuffIcons(com.badlogic.gdx.utils.Array<BuffIcon> iconList) {
            iconList.add(new BuffIcon("base/buffs/buff_attack_dmg_debuff"));
        }

    }

    public static class StowawayItemBuff extends StatAdditionBuff implements IVoidableBuff {
        @Override
        protected StackingEffect getStackingEffect(IBuff buff) {
            return StackingEffect.KEEP_BOTH;
        }

        @Override
        public String getBuffName() {
            return "StowawayItemBuff";
        }

        @Override
        public void getBuffIcons(com.badlogic.gdx.utils.Array<BuffIcon> iconList) {
            iconList.add(new BuffIcon("base/buffs/buff_bag_holding"));
        }
    }
}
