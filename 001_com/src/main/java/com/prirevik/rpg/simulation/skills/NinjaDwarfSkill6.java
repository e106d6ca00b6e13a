/*
 * Single-use cast that throws a smoke bomb which lowers accuracy. The animation runs faster from
 * onActivate until onCast. onCast spawns the smoke particle and sound, gives a new
 * NinjaDwarfSmokeBuff to every enemy and to allies lacking the skill's target tag, and sets
 * usedKemuridama. After that flag is set, canActivate returns false. Each smoke buff subtracts
 * getX() accuracy for the effect duration and clears all smoke buffs from its owner when combat
 * ends.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.EntityRenderable;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IOnCombatDoneBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.SpawnParticleEvent;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.HeroTagTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.util.TempVars;

/**
 * NinjaDwarf throws a Kemuridama once per combat, filling the battlefield with smoke
 * that lowers the accuracy of the affected units for a while.
 */
public class NinjaDwarfSkill6 extends CastingSkill {
    
    /**
     * Fixed world position for the smoke particle, used as is rather than relative to the caster.
     */
    final Vector3 SMOKE_OFFSET        = new Vector3(-500f, 250f, 0f);
    
    boolean usedKemuridama = false;

    @Override
    protected void onInitialize() {
        // Registers a particle trace on the root bone for units carrying the smoke buff, before
        // the base initialization runs.
        EntityRenderable.addBuffParticleBoneTrace(NinjaDwarfSmokeBuff.class, ParticleType.Common_HitDown, "root", true);
        super.onInitialize();
    }
    
    @Override
    public boolean canActivate() {
        if (usedKemuridama) return false;
        return super.canActivate();
    }
    
    @Override
    protected boolean onActivate() {
        // Doubling the time scale speeds up the wind-up. onCast sets it back to 1, so the faster
        // speed lasts only until the cast point.
        unit.getAnimationElement().getAnimState().setTimeScale(2.0f); // speed up the animation
        return super.onActivate();
    }
    
    @Override
    protected void onCast() {
        unit.getAnimationElement().getAnimState().setTimeScale(1.0f); // restore normal animation speed
        UsingKemuridama();
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.attack.name();
    }
    
    private void UsingKemuridama() {
        
        // show the smoke
        Vector3 spawnLoc = TempVars.obtainVec3().set(SMOKE_OFFSET);
        SpawnParticleEvent spawnSmoke = EventPool.createSpawnParticleEvent(spawnLoc, ParticleType.HeroSojournerSorceress_Skill3_Smoke, false);
        spawnSmoke.setScale(1.25f);
        EventHelper.dispatchEvent(spawnSmoke);
        EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(unit, Sounds.hero_ninja_dwarf_skill6_impact.getAsset()));
        TempVars.free(spawnLoc);

        // apply the smoke to all enemies and to allies without the target tag
        Array<Unit> smokeTargets = new Array<>();
        // Enemies and qualifying allies are gathered into one list so a single loop applies the
        // buff. Each unit gets its own buff instance, so durations run separately.
        smokeTargets.addAll(TargetingHelper.getAllEnemyTargets(unit));
        smokeTargets.addAll(TargetingHelper.getAllyTargets(unit, HeroTagTargetTest.notHasTag(SkillStats.getTargetTag(getSkillType()))));
        
        for(Unit u: smokeTargets) {
            u.addBuff(new NinjaDwarfSmokeBuff(), unit);
        }
        
        TempVars.free(smokeTargets);
        
        usedKemuridama = true;
    }
    class NinjaDwarfSmokeBuff extends StatSubtractionBuff implements IOnCombatDoneBuff {
        
        public NinjaDwarfSmokeBuff() {
            ObjectMap<StatType, Float> mods = new ObjectMap<StatType, Float>();
            // The accuracy reduction is the skill's X value, read when the buff is constructed.
            mods.put(StatType.ACCURACY, NinjaDwarfSkill6.this.getX());
            initStatModification(mods);
            initDuration(NinjaDwarfSkill6.this.getEffectDuration());
        }
    
        @Override
        public void onCombatDone(Entity owner) {
            // Removes every smoke buff on the owner when combat ends, whatever duration is left.
            owner.removeBuffs(NinjaDwarfSmokeBuff.class);
        }

        @Override
        public String getBuffName() {
            // Yields "NinjaDwarfSmokeBuff" as the name.
            return this.getClass().getSimpleName();
        }
    }
}
