/*
 * Passive skill that, after post-initialization, gives its unit a death-aware buff; when the unit
 * dies, that buff hands stat buffs to allied units carrying the skill type's target tag. Each
 * color maps to one stat: GREEN adds life steal from Z, BLUE amplifies attack speed by X and RED
 * amplifies slashing damage by Y, each with its own top and bottom particles and sound. The death
 * buff is created with the name DEFAULT, which grants all three. Stat values are read from the
 * skill at death, not when the death buff is built.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDeathAwareBuff;
import com.prirevik.rpg.game.buff.IStatAdditionBuff;
import com.prirevik.rpg.game.buff.IStatAmplificationBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.HeroTagTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;
import com.prirevik.rpg.util.TempVars;

public class DemonTotemSkill6 extends PassiveCombatSkill {

    /**
     * Static; the most recently post-initialized DEMON_TOTEM_6 skill, which the death buff it
     * adds keeps as its own.
     */
    private static CombatSkill skill;
    
    @Override
    public void onPostInitialize() {
        super.onPostInitialize();
        
        // Stored statically, so post-initializing this skill on another unit replaces it; the
        // death buff keeps the reference it was given here.
        skill = this.unit.getCombatSkill(SkillType.DEMON_TOTEM_6);
        
        // Adds the death buff at most once per unit, so repeated post-initialization does not
        // stack it.
        if(!this.unit.hasBuff(DemonTotemDeathBuff.class)) {
            DemonTotemDeathBuff deathBuff = new DemonTotemDeathBuff("DEFAULT");
            deathBuff.skill = skill;
            this.unit.addBuff(deathBuff, this.unit);
        }
    }
    
    public static class DemonTotemDeathBuff implements IBuff, IDeathAwareBuff {

        private String name;
        CombatSkill skill;
        
        public DemonTotemDeathBuff(String name) {
            this.name = name;
        }
        
        @Override
        public String getBuffName() {
            return "DemonTotemDeathBuff";
        }

        @Override
        public void onDeath(Entity unit, boolean killedByUltimate) {
            // A name outside these four cases adds nothing.
            switch(name) {
            case "GREEN":
                addDemonTotemBuff(unit, "GREEN");
                break;
            case "BLUE":
                addDemonTotemBuff(unit, "BLUE");
                break;
            case "RED":
                addDemonTotemBuff(unit, "RED");
                break;
            case "DEFAULT":
                addDemonTotemBuff(unit, "BLUE");
                addDemonTotemBuff(unit, "RED");
                addDemonTotemBuff(unit, "GREEN");
                break;
            }
        }
        
        public void addDemonTotemBuff(Entity unit, String totemColor) {
            // One buff object is built per color, and that same object is added to every matching
            // ally.
            DemonTotemSkill6Buff buff = new DemonTotemSkill6Buff();
            ParticleType particleTop = null, particleBottom = null;
            Sounds sound = null;
            switch(totemColor) {
            case "GREEN":
                buff.statAddition.put(StatType.LIFE_STEAL_RATING, skill.getZ());
                particleTop = ParticleType.HeroDemonTotem_Skill6_totem1;
                particleBottom = ParticleType.HeroDemonTotem_Skill6_totem_bottom1;
                sound = Sounds.hero_demon_totem_t1_skill6;
                break;
            case "BLUE":
                buff.statAmplification.put(StatType.ATTACK_SPEED_MODIFIER, skill.getX());
                particleTop = ParticleType.HeroDemonTotem_Skill6_totem3;
                particleBottom = ParticleType.HeroDemonTotem_Skill6_totem_bottom3;
                sound = Sounds.hero_demon_totem_t3_skill6;
                break;
            case "RED":
                buff.statAmplification.put(StatType.SLASHING_DMG_AMP, skill.getY());
                particleTop = ParticleType.HeroDemonTotem_Skill6_totem2;
                particleBottom = ParticleType.HeroDemonTotem_Skill6_totem_bottom2;
                sound = Sounds.hero_demon_totem_t2_skill6;
                break;
            }
            
            // Allies are picked by the target tag of the skill's type; the returned array is
            // pooled and freed below.
            Array<Unit> targets = TargetingHelper.getAllyTargets(unit, HeroTagTargetTest.HasTag(SkillStats.getTargetTag(skill.getSkillType())));
            for (Entity u : targets) {
                u.addBuff(buff, unit);
                ((Unit) u).getRenderable().addParticleEffect(u, particleTop, false).setEntity(u);
                ((Unit) u).getRenderable().addParticleEffect(u, particleBottom, false).setEntity(u);
            }
            // The sound plays once, on the first matched ally, rather than once per target.
            if (!targets.isEmpty()) {
                EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(targets.first(), sound.getAsset()));
            }
            TempVars.free(targets);
        }

    }
    
    public static class DemonTotemSkill6Buff implements IStatAmplificationBuff, IStatAdditionBuff {

        /**
         * Both maps start empty, and each call of addDemonTotemBuff adds a single entry to one of
         * them; the setters replace the maps outright.
         */
        private ObjectMap<StatType, Float> statAmplification = new ObjectMap<StatType, Float>();
        private ObjectMap<StatType, Float> statAddition = new ObjectMap<StatType, Float>();
        
        @Override
        public String getBuffName() {
            return "DemonTotemSkill6Buff";
        }

        @Override
        public ObjectMap<StatType, Float> getStatAmplifications() {
            return statAmplification;
        }

        @Override
        public ObjectMap<StatType, Float> getStatAdditions() {
            return statAddition;
        }
        
        public void setStatAmplifications(ObjectMap<StatType, Float> statAmp) {
            this.statAmplification = statAmp;
        }
        
        public void setStatAdditions(ObjectMap<StatType, Float> statAddition) {
            this.statAddition = statAddition;
        }
        
    }

}
