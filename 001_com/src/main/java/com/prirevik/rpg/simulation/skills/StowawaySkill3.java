/*
 * Passive that, on initialization, places a StowawayStealPassives buff on its own unit, linked
 * back to this skill. That buff's onOtherBuffAdd then decides, for each added buff, whether to
 * return true.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IConspirator;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.IOtherBuffAddAwareBuff;
import com.prirevik.rpg.game.buff.ISkillAwareBuff;
import com.prirevik.rpg.game.buff.IStealable;
import com.prirevik.rpg.game.buff.InvisibleBuff;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

public class StowawaySkill3 extends PassiveCombatSkill {

    @Override
    protected void onInitialize() {
        super.onInitialize();

        StowawayStealPassives buff = new StowawayStealPassives();
        buff.connectSourceSkill(this);
        
        // Add the buff to the user
        this.unit.addBuff(buff, this.unit);

    }

    /**
     * The buff that will try to steal buffs from enemies
     */
    public static class StowawayStealPassives implements IConspirator, IOtherBuffAddAwareBuff, ISkillAwareBuff {

        private CombatSkill skill;
        
        @Override
        public void connectSourceSkill(CombatSkill skill) {
            this.skill = skill;
        }

        @Override
        public boolean onOtherBuffAdd(Entity target, Entity source, IBuff buff) {
            // Make sure it's an enemy
            if (target.getTeam() == source.getTeam()) {
                return false;
            }

            // Get the stowaway's level
            if(buff instanceof IStealable){
                // For IStealable buffs the result is a roll based on how far the buff's level
                // exceeds this skill's effective level.
                float level = this.skill.getEffectiveLevel();
                float buffLvl = ((IStealable)buff).getEffectiveLevel();
                
                float delta = buffLvl - level;
                
                // Attempt to steal
                if(delta > 0 && !(target.getScene().getRnd().nextFloat() < Math.max(0.03f, 1- delta * 0.03f))){
                    return true;
                }
                return false;
            }else if (buff instanceof CosmicElfSkill6.CosmicElfSkill6Debuff || 
                    buff instanceof RollerWarriorSkill6.RollerWarriorTargetingBuff || 
                    buff instanceof ShadowAssassinSkill5.ShadowAssassinLegendaryDebuff ||
                    buff instanceof InvisibleBuff || 
                    buff instanceof SniperWolfSkill1.SniperWolfMesmerize || 
                    buff instanceof SpectralDragonSkill1.SpectralDragonPosession ||
                    buff instanceof IDebuff) {
                // Cannot steal certain types of buffs
                return false;                
            }
            
            // Can always steal by default
            return true;
        }

        @Override
        public String getBuffName() {
            return "StowawayStealPassives";
        }
    }
}
