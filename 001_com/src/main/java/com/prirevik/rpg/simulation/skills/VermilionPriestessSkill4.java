/*
 * Passive skill: at team init, every living ally tagged HOLY_BEAST gets a stat buff adding X
 * accuracy and Y tenacity, with a particle and sound played on that ally. X and Y are read once at
 * that moment and copied into each buff, so the buffs keep those values afterwards.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IStatAdditionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.simulation.HeroTagTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;
import com.prirevik.rpg.util.TempVars;

/**
 * Give your holy beasts a boost in accuracy and tenacity
 */
public class VermilionPriestessSkill4 extends PassiveCombatSkill {
    
    @Override
    public void onTeamInit() {
        super.onTeamInit();
        // Apply stat buffs to holy beasts on this team
        Array<Unit> allies = TargetingHelper.getAllyTargets(unit, HeroTagTargetTest.HasTag(HeroTag.HOLY_BEAST));
        for (Entity ally : allies) {
            // Dead holy beasts are skipped entirely, with no buff, particle or sound.
            if (ally.getHP() <= 0.0F) {
                continue;
            }
            ally.addBuff(new VermilionPriestessSkill4StatBoostsBuff(getX(), getY()), unit);
            EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(ally,
                    ParticleType.HeroVermilionBird_Skill4_Caster));
            EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(ally, Sounds.hero_vermilion_bird_skill4.getAsset()));
        }
        TempVars.free(allies);
    }
    
    public static class VermilionPriestessSkill4StatBoostsBuff implements IStatAdditionBuff {
        
        /**
         * Filled once in the constructor with ACCURACY and TENACITY; getStatAdditions returns the
         * same map on every call.
         */
        private ObjectMap<StatType, Float> buffBoosts;
        
        public VermilionPriestessSkill4StatBoostsBuff(float accuracyAdd, float tenacityAdd) {
            buffBoosts = new ObjectMap<>();
            buffBoosts.put(StatType.ACCURACY, accuracyAdd);
            buffBoosts.put(StatType.TENACITY, tenacityAdd);
        }
        
        @Override
        public String getBuffName() {
            return "VermilionPriestessSkill4StatBoostsBuff";
        }
        
        @Override
        public ObjectMap<StatType, Float> getStatAdditions() {
            return buffBoosts;
        }
    }
}
