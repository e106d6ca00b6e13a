package com.prirevik.rpg.tween;

import static org.junit.Assert.assertEquals;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActorAccessorTest {

    @BeforeClass
    public static void registerAccessor() {
        Tween.registerAccessor(Actor.class, new ActorAccessor());
    }

    @Test
    public void tweenMovesActorOverTime() {
        Actor actor = new Actor();
        TweenManager manager = new TweenManager();
        Tween.to(actor, ActorAccessor.X, 1f).target(100f).ease(Linear.INOUT).start(manager);

        manager.update(0.5f);
        assertEquals(50f, actor.getX(), 0.01f);

        manager.update(0.5f);
        assertEquals(100f, actor.getX(), 0.01f);
    }

    @Test
    public void alphaTweenKeepsTheTint() {
        Actor actor = new Actor();
        actor.setColor(0.2f, 0.4f, 0.6f, 1f);
        TweenManager manager = new TweenManager();
        Tween.to(actor, ActorAccessor.ALPHA, 1f).target(0f).ease(Linear.INOUT).start(manager);

        manager.update(1f);
        assertEquals(0f, actor.getColor().a, 0.001f);
        assertEquals(0.2f, actor.getColor().r, 0.001f);
        assertEquals(0.6f, actor.getColor().b, 0.001f);
    }
}
