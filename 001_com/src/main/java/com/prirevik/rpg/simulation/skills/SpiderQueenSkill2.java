/*
 * Follow-up strike that is usable only while a cocoon from SpiderQueenSkill1 exists. It hits
 * whichever unit that skill still holds as its target, and an on-hit trigger applies a toxic
 * damage-over-time buff. onInitialize builds the DOT template and attaches it to the inherited
 * damage provider. onPostInitialize finds the sibling skill, which canActivate, onActivate and
 * onCast all depend on.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.SimpleDOT;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BuffAddOnHit;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;

public class SpiderQueenSkill2 extends CastingSkill {
    
    SkillDamageProvider dotDamageProvider;
    SpiderQueenSkill1 skill1;
    
    @Override
    protected void onInitialize() {
        super.onInitialize();
        // DOT ticks use the skill's Y stat and are tagged TOXIC, and the buff lasts
        // getEffectDuration.
        dotDamageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.Y);
        dotDamageProvider.setDamageSourceSubType(DamageSource.DamageSubType.TOXIC);
        
        SpiderQueenDOT spiderQueenDOT = new SpiderQueenDOT();
        spiderQueenDOT.initDuration(getEffectDuration());
        spiderQueenDOT.initDamageProvider(dotDamageProvider);
        
        // Every hit from damageProvider fires BuffAddOnHit with this DOT template.
        damageProvider.addOnHitTrigger(new BuffAddOnHit(spiderQueenDOT));
    }
    
    @Override
    public void onPostInitialize() {
        super.onPostInitialize();
        CombatSkill skill = unit.getCombatSkill(SkillType.SPIDER_QUEEN_1);
        if (skill instanceof SpiderQueenSkill1) {
            skill1 = (SpiderQueenSkill1)skill;
        }
    }
    
    @Override
    public boolean canActivate() {
        return super.canActivate() && skill1 != null && unit.hasBuff(SpiderQueenSkill1.SpiderQueenExistCocoonBuff.class);
    }
    
    @Override
    protected boolean onActivate() {
        // Activation fails when skill1 has no target, for example after its grab was aborted.
        target = skill1.getTarget();
        if (target == null) {
            return false;
        }
        AIHelper.faceEntity(unit, target);
        return super.onActivate();
    }
    
    @Override
    protected void onCast() {
        // Read again at cast time because skill1 may have cleared its target since activation.
        target = skill1.getTarget();
        if (target != null) {
            CombatHelper.doDamageToTarget(unit, damageProvider, target);
        }
    }
    
    @Override
    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }
    
    public static class SpiderQueenDOT extends SimpleDOT {
        @Override
        public String getBuffName() {
            return "SpiderQueenDOT";
        }
    }
}
