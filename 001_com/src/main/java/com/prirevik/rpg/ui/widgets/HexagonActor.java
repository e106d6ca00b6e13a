/*
 * Animates a vortex as a group: an image that fades in, then three swirl particle effects
 * scheduled after a delay. Each act call rotates and scales the group by per-second rates set
 * through the setters. When the X scale drops below zero it calls the impact listener once and
 * stops animating. Corner points of a hexagon around a local origin can be queried in stage
 * coordinates, and marker dots placed on the stage are removed together with the actor.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.TempVars;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class HexagonActor extends Group {
    /**
     * Both rates start at 0, so the actor stays still until a caller sets them; a negative scale
     * rate is what eventually triggers the impact.
     */
    private float degreesPerSecond = 0.0f;
    private float scalePerSecond = 0.0f;
    private Vector2 origin;
    private float radius;
    private ChangeListener impactListener;
    /**
     * Markers are added to the stage rather than to this group, so they are tracked here to be
     * removed explicitly.
     */
    private List<Actor> debugPoints;
    private boolean done;
    private RPGSkin skin;

    public HexagonActor(RPGSkin skin, Vector2 origin, float radius, ChangeListener impactListener) {
        this.debugPoints = new ArrayList<Actor>();
        this.done = false;
        this.skin = skin;
        this.origin = origin;
        this.radius = radius;
        this.impactListener = impactListener;
        float vortexSize = UIHelper.ph(70.0f);
        final Table table = new Table();
        final Image inner = new Image(skin.getDrawable("base/units/vortex_Glow_Soft"));
        inner.setColor(0.6666667f, 0.972549f, 1.0f, 1.0f);
        table.add(inner).size(vortexSize);
        // Alpha starts at 0 so the tween below fades the glow from invisible to full opacity over
        // 1 second after a 0.8 second delay.
        inner.getColor().a = 0.0f;
        final Tween tween = Tween.to(inner, ActorAccessor.ALPHA, 1.0f).delay(0.8f).target(1.0f);
        RPG.app.getTweenManager().add(tween);
        this.addActor(table);
        UIHelper.schedule(new Runnable() {
            // Each swirl is added with a larger effect scale (2, 3, then 4), so the rings sit
            // inside one another.
            @Override
            public void run() {
                ParticleEffectContainer ballRing = new ParticleEffectContainer(ParticleType.swirl_A);
                ballRing.setEffectScale(2.0f);
                HexagonActor.this.addActor(ballRing);
                ballRing = new ParticleEffectContainer(ParticleType.swirl_C);
                ballRing.setEffectScale(3.0f);
                HexagonActor.this.addActor(ballRing);
                ballRing = new ParticleEffectContainer(ParticleType.swirl_D);
                ballRing.setEffectScale(4.0f);
                HexagonActor.this.addActor(ballRing);
            }
        }, 1.6f);
    }

    public void setDegreesPerSecond(float degreesPerSecond) {
        this.degreesPerSecond = degreesPerSecond;
    }

    public float getDegreesPerSecond() {
        return this.degreesPerSecond;
    }

    public void setScalePerSecond(float scalePerSecond) {
        this.scalePerSecond = scalePerSecond;
    }

    public float getScalePerSecond() {
        return this.scalePerSecond;
    }

    // Corner number "which" of the hexagon around origin, in stage coordinates
    public Vector2 getHexagonPoint(int which) {
        Vector2 result = TempVars.obtainVec2();
        // The angle steps by 60 degrees per index: for which = 1 the point is origin + radius ×
        // (0.5, 0.866). Indices 0 to 5 give the six corners, and larger values wrap around.
        result.x = (float)(this.origin.x + this.radius * Math.cos((which * 2) * Math.PI / 6.0));
        result.y = (float)(this.origin.y + this.radius * Math.sin((which * 2) * Math.PI / 6.0));
        return this.localToStageCoordinates(result);
    }

    private void clearDebugPoints() {
        for (Actor actor : this.debugPoints) {
            actor.remove();
        }
        this.debugPoints.clear();
    }

    private void drawPoint(Vector2 point, float size) {
        // Without a stage there is nowhere to place the marker, so nothing is drawn or tracked.
        if (this.getStage() == null) {
            return;
        }
        Image dot = Styles.colorImage(this.skin, 1.0f, 0.0f, 0.0f, 1.0f, false);
        Table dotContainer = new Table();
        dotContainer.add(dot).size(size);
        // The container is centered on the point by offsetting half the size in each direction.
        dotContainer.setPosition(point.x - size / 2.0f, point.y - size / 2.0f);
        dotContainer.setWidth(size);
        dotContainer.setHeight(size);
        this.getStage().addActor(dotContainer);
        this.debugPoints.add(dotContainer);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!this.done) {
            this.rotateBy(this.degreesPerSecond * delta);
            this.scaleBy(this.scalePerSecond * delta);
            // Scale only goes below zero when scalePerSecond is negative. The listener is called
            // with a null event, and done stops both rotation and scaling so it fires only once.
            if (this.getScaleX() < 0.0f) {
                this.impactListener.changed(null, this);
                this.done = true;
            }
        }
    }

    @Override
    public boolean remove() {
        // Markers live on the stage, so they are removed here before the actor leaves its parent.
        this.clearDebugPoints();
        return super.remove();
    }
}
