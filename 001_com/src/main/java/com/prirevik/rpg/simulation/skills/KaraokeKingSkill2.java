/*
 * Switches the King between a default mode and a skull mode around the HP threshold X.
 * onInitialize sets the default animation mapping, runs onActivate once to choose the starting
 * mode, and adds a permanent cut buff. That cut buff turns a lethal magic or necrotic hit into
 * setting HP to X. In skull mode, the resist buff cancels all magic and necrotic damage and shows
 * a resist text. canActivate allows a cast only when HP sits on the other side of X from the
 * current mode. Skill 0 checks for the same resist buff before firing its extra projectile.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.animation.IAnimationMapping;
import com.prirevik.rpg.g2d.RepresentationManager;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage2;
import com.prirevik.rpg.game.buff.ISkillAwareBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.ui.resources.Strings;

/**
 * <b>KARAOKE KING SKILL 2</b>
 *
 * <ul>
 *   <li> When HP is below X, switch to skull mode and become immune to magic and necrotic damage.
 *   <li> When HP is above X, switch back to the default mode.
 *   <li> Lethal magic or necrotic damage sets HP to X instead.
 * </ul>
 */
public class KaraokeKingSkill2 extends CastingSkill {

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // The cut buff is created and linked here but added only after the initial mode check.
        KaraokeKingSkill2CutBuff buff = new KaraokeKingSkill2CutBuff();
        buff.connectSourceSkill(this);

        IAnimationMapping animMapper = this.unit.getAnimationElement().getAnimMapping();
        if (animMapper != null) {
            // The mapping is reset to default first, so onActivate only has to switch to skull
            // mode when HP already starts below X.
            animMapper.setMappingState("DEFAULT");
        }

        // Runs the mode switch once at start, so a King that begins below X enters skull mode
        // immediately.
        onActivate();

        unit.addBuff(buff, this.unit);
    }

    @Override
    protected void onCast() {
    }

    @Override
    protected boolean onActivate() {
        // HP exactly equal to X matches neither branch, so the mode stays the same. Example with X
        // = 300: HP 250 without the resist buff enters skull mode, and HP 350 with it returns to
        // default.
        if (unit.hasBuff(KaraokeKingSkill2ResistBuff.class) && unit.getHP() > getX()) {
            unit.removeBuffs(KaraokeKingSkill2ResistBuff.class);
            AnimationElement animElement = unit.getAnimationElement();
            if (animElement != null) {
                IAnimationMapping animMapper = animElement.getAnimMapping();
                if (animMapper != null) {
                    animMapper.setMappingState("DEFAULT");
                }
            }
        } else if (!unit.hasBuff(KaraokeKingSkill2ResistBuff.class) && unit.getHP() < getX()) {
            unit.addBuff(new KaraokeKingSkill2ResistBuff(), unit);
            AnimationElement animElement = unit.getAnimationElement();
            if (animElement != null) {
                IAnimationMapping animMapper = animElement.getAnimMapping();
                if (animMapper != null) {
                    animMapper.setMappingState("SKULL_STATE");
                }
            }
        }
        return super.onActivate();
    }

    @Override
    public boolean canActivate() {
        return super.canActivate() && canChange();
    }

    private boolean canChange() {
        // These conditions mirror the two branches of onActivate, so a cast is allowed only when
        // it would actually change the mode.
        boolean vocalistTakeAccount = unit.hasBuff(KaraokeKingSkill2ResistBuff.class) && unit.getHP() > getX();
        boolean headBangerTakeAccount = !unit.hasBuff(KaraokeKingSkill2ResistBuff.class) && unit.getHP() < getX();
        return vocalistTakeAccount || headBangerTakeAccount;
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }

    public class KaraokeKingSkill2CutBuff implements IBuff, IModifyTakenDamageStage2, ISkillAwareBuff {

        private CombatSkill skill;

        @Override
        public String getBuffName() {
            return "KaraokeKingSkill2CutBuff";
        }

        @Override
        public float getModifyTakenDamagePriority() {
            // This buff uses priority 1 and the resist buff uses priority 0, which fixes the order
            // in which the two apply within the taken-damage stage.
            return 1.0f;
        }

        @Override
        public float modifyDamage(Entity source, Entity dest, float damage, DamageSource damageSource, CombatSkill skill) {
            // Triggers only for magic or necrotic damage that would bring HP to zero or below.
            // Example: HP 80, X 300 and a 100-point magic hit sets HP to 300 and deals 0.
            // Non-lethal hits pass through unchanged.
            if ((damageSource.getSourceType() == DamageSource.DamageSourceType.MAGIC
                    || damageSource.getSubType() == DamageSource.DamageSubType.NECROTIC)
                    && dest.getHP() - damage <= 0.0f) {
                dest.setHP(this.skill.getX());
                damage = 0;
            }
            return damage;
        }

        @Override
        public void connectSourceSkill(CombatSkill skill) {
            this.skill = skill;
        }
    }

    public class KaraokeKingSkill2ResistBuff extends SimpleDurationBuff implements IBuff, IModifyTakenDamageStage2 {

        @Override
        public float modifyDamage(Entity source, Entity dest, float damage, DamageSource damageSource, CombatSkill skill) {
            if (damageSource.getSourceType() == DamageSource.DamageSourceType.MAGIC
                    || damageSource.getSubType() == DamageSource.DamageSubType.NECROTIC) {
                // The combat text is shown on the King that owns the skill, which is read from the
                // outer instance rather than from dest.
                EventHelper.dispatchEvent(EventPool.createCombatTextEvent(KaraokeKingSkill2.this.unit, Strings.INVINCIBLE.toString(), RepresentationManager.CombatTextType.RESIST));
                // Cancels the whole hit regardless of its size; other damage types pass through
                // unchanged.
                damage = 0.0f;
            }
            return damage;
        }

        @Override
        public String getBuffName() {
            return "KaraokeKingSkill2ResistBuff";
        }

        @Override
        public float getModifyTakenDamagePriority() {
            return 0.0f;
        }
    }
}
