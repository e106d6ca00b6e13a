/*
 * Channels a group heal using three queued animations: the start animation once, the loop
 * animation HEAL_COUNT times, then the end animation. Only the loop carries castingEventListener.
 * Each animation event whose name ends in "trigger_effect" heals all allies, except enemy
 * conspirators, through the X-based heal provider and then dispatches a skill status change event.
 * The listener and the provider are both created in onInitialize, so that must run before
 * onActivate.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.SkillStatusChangeEvent;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

public class FaithHealerSkill1 extends CombatSkill {

    /**
     * This is the loop repeat count, so the number of heals equals the number of "trigger_effect"
     * events fired across these repeats.
     */
    public static final int HEAL_COUNT = 4;
    private static final String ANIM_SKILL1START = "skill1start";
    private static final String ANIM_SKILL1LOOP = "skill1cycle";
    private static final String ANIM_SKILL1END = "skill1end";
    private SkillDamageProvider healProvider;
    private AnimationState.AnimationStateAdapter castingEventListener;

    @Override
    protected void onInitialize() {
        this.castingEventListener = new AnimationState.AnimationStateAdapter() {
			@Override
			public void event(AnimationState.TrackEntry trackIndex, Event event) {
				// endsWith matches any event whose name ends in "trigger_effect", whatever prefix
				// it has.
				if (event.getData().getName().endsWith("trigger_effect")) {
					doHeal();

					// Relies on startUpdate having been called in onActivate. A heal arriving
					// while the skill is not updating only logs a warning, and the heal has
					// already happened.
					if (!isUpdating()) {
						LOG.warn("trigger_effect event listener for " + skill + " was invoked but the skill is not updating. Listener may have not been removed");
					}

					// Tells listeners that an animation event changed this skill's status, once
					// per heal.
					EventHelper.dispatchEvent(EventPool.createSkillStatusChangeEvent(unit, FaithHealerSkill1.this, SkillStatusChangeEvent.SkillStatusChangeType.ANIMATION_EVENT));
				}
			}
		};
		
        healProvider = SkillDamageProvider.makeHeal(this, SkillDamageProvider.DamageFunction.X);
    }
    

    @Override
    protected boolean onActivate() {
        addAction(ActionPool.createAnimateAction(unit, ANIM_SKILL1START, 1, false));
        // The listener is attached to the loop action only, so events from the start and end
        // animations never heal.
        addAction(ActionPool.createAnimateAction(unit, ANIM_SKILL1LOOP, HEAL_COUNT, true).setAdditionalListener(castingEventListener));
        addAction(ActionPool.createAnimateAction(unit, ANIM_SKILL1END, 1, false));
        // Marks the skill as updating, which the listener's isUpdating check expects.
        startUpdate();
        return true;
    }
    
    private void doHeal() {
    	Array<Unit> allies = TargetingHelper.getAllyTargets(unit, TargetingHelper.ALLY_EXCLUDE_ENEMY_CONSPIRATOR);
    	CombatHelper.doHeal(unit, allies, healProvider.getDamageSource(), this);
    	// The ally array is returned to the pool straight after the heal, so it must not be kept
    	// or reused afterwards.
    	TempVars.free(allies);
    } 
    
    @Override
    protected void onComplete() {
    	super.onComplete();
    }
}
