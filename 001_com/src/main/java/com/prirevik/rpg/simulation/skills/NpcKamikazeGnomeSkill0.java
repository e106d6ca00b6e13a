package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.simulation.skills.generic.AttackSkill;

/**
 * The kamikaze gnome's attack blows it up: it hits its target once (what AttackSkill does) and
 * then dies. When it is killed first it still blows up once (Unit.hasSpecialDeath reads
 * hasBeenActivated).
 */
public class NpcKamikazeGnomeSkill0 extends AttackSkill {

    public boolean hasBeenActivated = false;

    @Override
    protected boolean onActivate() {
        hasBeenActivated = true;
        return super.onActivate();
    }

    @Override
    protected void onComplete() {
        super.onComplete();
        unit.setHP(0f, "NpcKamikazeGnomeSkill0");
    }
}
