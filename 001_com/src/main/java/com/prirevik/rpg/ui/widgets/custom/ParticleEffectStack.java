/*
 * Layers particle effect containers in a Stack and keeps one per ParticleType in a map. This lets
 * effects be looked up by type and be scaled, paused, played or reset together. Each container is
 * both a stack child, which places and draws it, and a map value, which the bulk methods walk.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.ui.ParticleEffectActor;
import com.prirevik.rpg.ui.ParticleEffectContainer;

import java.util.Iterator;

public class ParticleEffectStack extends Stack {

	protected ObjectMap<ParticleType, ParticleEffectContainer> map = new ObjectMap<>();

	public ParticleEffectContainer addParticleEffect(ParticleType type, boolean repeat) {
		return addParticleEffect(type, repeat, null);
	}

	public ParticleEffectContainer addParticleEffect(ParticleType type, boolean repeat, ParticleEffectActor.ParticleEffectListener listener) {
		ParticleEffectContainer container = new ParticleEffectContainer(type, repeat, listener);
		// Adding a type that is already present replaces the map entry, but the earlier container
		// stays a child of the stack. It is still drawn, yet no longer reached by getEffect or the
		// bulk methods.
		map.put(type, container);
		add(container);
		return container;
	}

	public ParticleEffectContainer getEffect(ParticleType type) {
		// Returns null for a type that was never added.
		return map.get(type);
	}

	public void setEffectScale(float scale) {
		Iterator iterator = map.values();
		while (iterator.hasNext()) {
			((ParticleEffectContainer) iterator.next()).setEffectScale(scale);
		}
	}

	public void pause() {
		Iterator iterator = map.values();
		while (iterator.hasNext()) {
			((ParticleEffectContainer) iterator.next()).pause();
		}
		// pause hides the stack after stopping the effects, and play shows it before starting
		// them.
		setVisible(false);
	}

	public void play() {
		setVisible(true);
		Iterator iterator = map.values();
		while (iterator.hasNext()) {
			((ParticleEffectContainer) iterator.next()).play();
		}
	}

	public void resetEffects() {
		// Resets every mapped container but leaves visibility and the map unchanged.
		Iterator iterator = map.values();
		while (iterator.hasNext()) {
			((ParticleEffectContainer) iterator.next()).reset();
		}
	}
}
