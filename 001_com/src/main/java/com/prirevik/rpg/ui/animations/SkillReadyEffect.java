/*
 * Particle stack shown when a skill is ready, holding two effects, a pulse and a surge. Both are
 * added paused and bottom-aligned and are kept in the inherited map keyed by particle type. The
 * surge carries a listener that pauses it again whenever a reset is reported, and pause resets
 * every effect after pausing.
 */
package com.prirevik.rpg.ui.animations;

import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.ui.ParticleEffectActor;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.widgets.custom.ParticleEffectStack;

import java.util.Iterator;

public class SkillReadyEffect extends ParticleEffectStack {
    public SkillReadyEffect() {

        addParticleEffect(ParticleType.combat_HeroButton_ActiveSkill_Pulse_B, true)
                .bottom().pause();
        ParticleEffectActor.ParticleEffectListener listener = new ParticleEffectActor.ParticleEffectListener() {

            @Override
            public void onReset(ParticleEffectActor effect) {
                ParticleEffectContainer pe = map.get(ParticleType.combat_HeroButton_ActiveSkill_Surge_ANIM_B);
                pe.pause();
            }

            @Override
            public void onEnd() {

            }

            @Override
            public void onComplete(ParticleEffectActor effect) {

            }
        };
        addParticleEffect(ParticleType.combat_HeroButton_ActiveSkill_Surge_ANIM_B, true, listener)
                .bottom().pause();
    }

    @Override
    public void setEffectScale(float scale) {
        // Every effect gets the full scale first, then the surge is shrunk below.
        Iterator<ParticleEffectContainer> it = this.map.values();
        while (it.hasNext()) {
            it.next().setEffectScale(scale);
        }
        map.get(ParticleType.combat_HeroButton_ActiveSkill_Pulse_B).setEffectScale(scale);
        // Surge runs at 82 percent of the pulse: a scale of 1.5 gives the surge 1.23.
        map.get(ParticleType.combat_HeroButton_ActiveSkill_Surge_ANIM_B).setEffectScale(scale * 0.82f);
    }

    @Override
    public void pause() {
        super.pause();
        // Each effect is reset after the base pause, so it is returned to its reset state as well
        // as paused.
        Iterator<ParticleEffectContainer> it = this.map.values();
        while (it.hasNext()) {
            it.next().reset();
        }
    }
}
