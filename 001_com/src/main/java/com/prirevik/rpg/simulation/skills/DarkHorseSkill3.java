/*
 * Casts a shield over the caster's allies. Each ally without NotShieldableBuff gets a
 * DarkHorseShield sized from the skill's X value, and a pop-up particle spawns at the ally's front
 * edge as measured by getOffset. When the caster also owns DARK_HORSE_5, that skill supplies the
 * shield duration and adds a DarkHorsePreventsDisables buff, which screens incoming disables by
 * comparing levels. Removing the shield removes that buff, so the two end together. Skill 5's Z
 * value also raises this skill's reported level.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.HeadCrabDebuff;
import com.prirevik.rpg.game.buff.HealthShieldBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDisableBuff;
import com.prirevik.rpg.game.buff.IDisableableBuff;
import com.prirevik.rpg.game.buff.IDurationBuff;
import com.prirevik.rpg.game.buff.IRemoveAwareBuff;
import com.prirevik.rpg.game.buff.ISourceAwareBuff;
import com.prirevik.rpg.game.buff.NotShieldableBuff;
import com.prirevik.rpg.game.buff.PreventsDisables;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.util.TempVars;

public class DarkHorseSkill3 extends CastingSkill {
    /**
     * Activation is refused while the inherited activations counter is positive, so the skill
     * cannot fire again until that count is zero or below; the superclass check only runs once
     * this test passes.
     */
    @Override
    public boolean canActivate() {
        return activations <= 0 && super.canActivate();
    }
    
    @Override
    protected void onCast() {
        // Give each shieldable ally a health shield
        Array<Unit> allies = TargetingHelper.getAllyTargets(unit);

        for (Entity ally : allies) {
            if (!ally.hasBuff(NotShieldableBuff.class)) {
                DarkHorseShield shield = new DarkHorseShield();

                long duration;
                // Skill 5 is looked up once per ally. With it, the duration comes from skill 5
                // instead of this skill, and the disable screen is added before the shield so that
                // the shield's removal can later clear it.
                CombatSkill skill5 = unit.getCombatSkill(SkillType.DARK_HORSE_5);
                if (skill5 == null) {
                    duration = getEffectDuration();
                } else {
                    ally.addBuff(new DarkHorsePreventsDisables(), unit);
                    duration = skill5.getEffectDuration();
                }

                // The shield is sized from X and timed with the caster as reference, then linked
                // back to this skill before it is added.
                shield.initShieldSize(getX(), unit);
                shield.initShieldDuration(duration, unit);
                shield.connectSourceSkill(this);
                
                // The particle spawns only when addBuff reports success. Its x is moved to the
                // ally's front: getOffset is added when the caster faces RIGHT and subtracted
                // otherwise, while y and z are kept.
                if (ally.addBuff(shield, unit)) {
                    if (AIHelper.getDirection(unit) == com.prirevik.rpg.simulation.ai.Direction.RIGHT) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(
                                new Vector3(ally.getPosition().x + getOffset(ally), ally.getPosition().y, ally.getPosition().z),
                                ParticleType.HeroDarkHorse_Skill3ShieldPopUp, false));
                    } else {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(
                                new Vector3(ally.getPosition().x - getOffset(ally), ally.getPosition().y, ally.getPosition().z),
                                ParticleType.HeroDarkHorse_Skill3ShieldPopUp, false));
                    }
                }
            }
        }

        // The ally array from TargetingHelper is handed back to TempVars after the loop, so it
        // must not be kept past this method.
        TempVars.free(allies);
    }
    
    /**
     * Calculate the frontward end of an entity
     */
    public static float getOffset(Entity toMeasure) {
        // Returns 0 for non-units and for entities without an animation element. Otherwise the
        // result scales with the posed bounds width. The listed dragon types use a quarter of it,
        // so width 200 gives 50. Every other type uses (width / 425) * (width * 0.25), so width
        // 170 gives 0.4 * 42.5 = 17.
        float offset = 0;
        AnimationElement element = toMeasure.getAnimationElement();
        if ((toMeasure instanceof Unit) && element != null) {
            float scaledHeight = element.getPosedBounds().width;
            
            switch (((Unit)toMeasure).getData().getType()) {
                case BONE_DRAGON:
                case MAGIC_DRAGON:
                case SNAP_DRAGON:
                case SPIKEY_DRAGON:
                case TRIPLE_THREAT: {
                    offset = 0.25f * scaledHeight;
                    break;
                }
                default: {
                    float pixelSize = scaledHeight / 425.0f;
                    float halfWidth = scaledHeight * 0.25f;
                    offset = pixelSize * halfWidth;
                }
            }
        }
        return offset;
    }
    
    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }

    @Override
    public int getSkillLevel() {
        // skill level is raised by skill 5's Z value when skill 5 is present
        CombatSkill skill5 = unit.getCombatSkill(SkillType.DARK_HORSE_5);
        int level = 0;
        if (skill5 == null) {
            level = super.getSkillLevel();
        } else {
            level = super.getSkillLevel();
            // Z is truncated by the int cast, so base level 5 with Z 2.7 reports 7.
            level += (int)skill5.getZ();
        }

        return level;
    }
    
    // =============================================//
    // INNER CLASSES BELOW 
    // =============================================//
  
    public static class DarkHorsePreventsDisables extends PreventsDisables implements IDisableableBuff, ISourceAwareBuff {
        /**
         * Disable screen given to allies when skill 5 is present. The source is stored only if it
         * is a Unit; any other source leaves darkHorse null, and then onOtherBuffAdd returns false
         * for every buff. The disabled flag also forces false and shows up in the buff name.
         */
        private Unit darkHorse;
        private boolean disabled;
        
        @Override
        public void setSource(Entity source) {
            if (source instanceof Unit) {
                darkHorse = (Unit)source;
            }
        }

        @Override
        public Entity getSource() {
            return darkHorse;
        }

        @Override
        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }

        @Override
        public boolean isDisabled() {
            return disabled;
        }

        @Override
        public String getBuffName() {
            return (disabled ? "[DISABLED] " : "") + "DarkHorsePreventsDisables";
        }
        
        @Override
        public boolean onOtherBuffAdd(Entity entity, Entity source, IBuff buff) {
            // Entomb buffs, a disabled screen, a missing source, non-disable buffs and
            // HeadCrabDebuff all return false before any level check.
            if (buff instanceof TombAngelSkill1.Entomb || buff instanceof TombAngelSkill1.EntombAnimationBuff) {
                return false;
            } else if (disabled) {
                return false;
            } else if (darkHorse == null) {
                return false;
            } else if (!(buff instanceof IDisableBuff) || buff instanceof HeadCrabDebuff) {
                return false;
            }

            // This path needs both the ally's current DarkHorseShield and the source's skill 5. It
            // returns true only when shield level plus skill 5 Z beats the disable's level and the
            // ally has no DoppelgangerActiveBuff: level 10 plus Z 3 gives 13, which beats a
            // level-12 disable. Against a level-14 disable, a duration-based disable instead has
            // its duration scale multiplied by skill 5 Y, so 1.0 with Y 0.5 becomes 0.5, and false
            // is returned.
            final DarkHorseShield shieldBuff = entity.getBuff(DarkHorseShield.class);
            final CombatSkill skill5 = darkHorse.getCombatSkill(SkillType.DARK_HORSE_5);
            if (skill5 != null) {
                if (shieldBuff != null) {
                    final IDisableBuff disableBuff = (IDisableBuff)buff;
                    //Hero's immunity highest
                    if ((shieldBuff.getEffectiveLevel() + skill5.getZ()) > disableBuff.getEffectiveLevel()) {
                        if (!entity.hasBuff(DoppelgangerSkill1.DoppelgangerActiveBuff.class)) {
                            return true;
                        }
                        return false;
                    }
                    else if (buff instanceof IDurationBuff) {
                        final IDurationBuff durBuff = (IDurationBuff)disableBuff;
                        durBuff.setDurationScale(durBuff.getDurationScale() * skill5.getY());
                    }
                }
            }

            return false;
        }
    }
    
    public static class DarkHorseShield extends HealthShieldBuff implements IRemoveAwareBuff {
        
        /**
         * Another DarkHorseShield on the same entity resolves as MAX_TIME_KEEP_NEW; any other buff
         * falls back to HealthShieldBuff's rule.
         */
        @Override
        protected StackingEffect getStackingEffect(IBuff buff) {
            if (buff instanceof DarkHorseShield) {
                return StackingEffect.MAX_TIME_KEEP_NEW;
            }

            return super.getStackingEffect(buff);
        }

        /**
         * Ending the shield also strips every DarkHorsePreventsDisables from the entity, so
         * disable screening ends along with the shield.
         */
        @Override
        public void onRemove(Entity entity) {
            if (entity.hasBuff(DarkHorsePreventsDisables.class)) {
                entity.removeBuffs(DarkHorsePreventsDisables.class);
            }
        }
    }
}
