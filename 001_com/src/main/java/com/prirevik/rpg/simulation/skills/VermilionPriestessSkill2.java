/*
 * Team buff: on cast, every ally returned by getAllyTargets gets its own timed buff that adds X to
 * magic power and Y to fire damage amplification, lasting getEffectDuration. The stat map is
 * filled in onInitialize after the superclass initialises, and every buff created receives that
 * same map.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.TeamStatBoostSkill;

/**
 * Give your team a magic power and fire damage boost
 */
public class VermilionPriestessSkill2 extends CastingSkill {
    
    /**
     * A single map is created in the constructor, filled in onInitialize and passed to every buff,
     * so all buffs share one instance.
     */
    private ObjectMap<StatType, Float> buffBoosts;
    
    public VermilionPriestessSkill2() {
        buffBoosts = new ObjectMap<>();
    }
    
    @Override
    protected void onInitialize() {
        super.onInitialize();
        buffBoosts.put(StatType.MAGIC_POWER, getX());
        buffBoosts.put(StatType.FIRE_DMG_AMP, getY());
    }
    
    @Override
    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }
    
    @Override
    protected void onCast() {
        // Apply buff to all allies
        for (Entity ally : TargetingHelper.getAllyTargets(unit)) {
            // Each ally gets a new buff object, but all of them point at the shared buffBoosts
            // map.
            VermilionPriestessTeamStatbuff buff = new VermilionPriestessTeamStatbuff()
                    .initStatModification(buffBoosts)
                    .initDuration(getEffectDuration());
            ally.addBuff(buff, unit);
        }
    }
    
    public static class VermilionPriestessTeamStatbuff extends TeamStatBoostSkill.TeamStatBoostBuff {
        
        public VermilionPriestessTeamStatbuff() {
            super();
        }
        
        @Override
        public String getBuffName() {
            return "VermilionPriestessTeamStatbuff";
        }
    }
}
