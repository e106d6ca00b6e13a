/*
 * Provides the base for screens that draw a world scene through a RepresentationManager. create
 * builds the manager from the game's render context. Each update refreshes the camera and pushes
 * it, along with the raid instance's environment settings, into that shared context before the
 * simulation steps. render draws the scene after the base screen has rendered. Subclasses supply
 * the camera and must set raidInstance before the first update.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.input.GestureDetector;
import com.prirevik.rpg.PerfStats;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.g2d.RenderContext2D;
import com.prirevik.rpg.g2d.RepresentationManager;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.SceneFlag;
import com.prirevik.rpg.util.UIHelper;

public abstract class BaseSceneScreen extends BaseScreen
{

    protected RepresentationManager repManager;
    protected RaidInstance raidInstance;
    protected RenderContext2D renderContext;

    public BaseSceneScreen(String asset)
    {
        super(asset);
    }

    @Override
    public void create()
    {
        super.create();

        // This is set after super.create(), so it replaces any load state the base method set.
        loadState = LoadState.CREATING;
        renderContext = game.getRenderContext();
        // The manager shares the game-wide render context and adds its representations under the
        // screen's root.
        repManager = new RepresentationManager(assetManager, renderContext, root, skin);
    }

    @Override
    public void update(float delta)
    {
        PerfStats.start("BaseSceneScreen.update");

        super.update(delta);

        // The camera is updated before it is passed to the render context, so the simulation and
        // render use this frame's matrices.
        getCamera().update();

        renderContext.setCamera(getCamera());
        // raidInstance is dereferenced on every update, so it must be non-null by then.
        renderContext.setEnvType(raidInstance.getEnvType());
        renderContext.setDontSkewEnv(raidInstance.isFlagSet(SceneFlag.DONT_SKEW_WORLD));
        updateSimulation(delta);

        PerfStats.end("BaseSceneScreen.update");
    }

    protected void updateSimulation(float delta)
    {
        // The same delta is passed for both time arguments, so both advance at the same rate.
        repManager.update(renderContext, delta, delta);
    }

    protected abstract Camera getCamera();

    @Override
    public void render(float delta)
    {
        PerfStats.start("BaseSceneScreen.render");
        super.render(delta);
        // The scene is drawn after the base screen's rendering.
        repManager.render(renderContext);
        PerfStats.end("BaseSceneScreen.render");
    }

    public static GestureDetector createGestureDetector(GestureDetector.GestureListener listener)
    {
        // Gesture thresholds: tap radius in dp, multi-tap 0.4 s, long press 0.5 s, fling 0.15 s.
        return new GestureDetector(UIHelper.dp(10.0f) /* halfTapSquareSize */, 0.400f /* tapCountInterval */, 0.5f /* longPressDuration */, 0.15f /* maxFlingDelay */, listener);
    }

    @Override
    protected boolean isAsyncLoaded()
    {
        // Scene screens are always loaded asynchronously.
        return true;
    }

    public RaidInstance getRaidInstance()
    {
        return raidInstance;
    }

    @Override
    public void dispose()
    {
        super.dispose();
        repManager.dispose();
        // All sounds are cleared when a scene screen is disposed.
        RPG.app.getSoundManager().clear();
    }

    @Override
    public boolean needs30FPSMinimum()
    {
        return true;
    }

    public RepresentationManager getRepManager()
    {
        return repManager;
    }
}
