package com.prirevik.rpg.g2d.layers;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.g2d.RenderContext2D;
import com.prirevik.rpg.g2d.Renderable2D;

import java.util.Comparator;

/**
 * A render layer that keeps its renderables in a list, drops the dead ones on update and draws the
 * rest back to front by draw order.
 */
public class BasicRenderGroup implements RenderGroup {
    private static final Comparator<Renderable2D> BACK_TO_FRONT = new Comparator<Renderable2D>() {
        @Override
        public int compare(Renderable2D a, Renderable2D b) {
            return Float.compare(b.getDrawOrder(), a.getDrawOrder());
        }
    };

    private final RenderGroupType type;
    private final RPGAssetManager assetManager;
    private final Array<Renderable2D> renderables = new Array<>();

    public BasicRenderGroup(RenderGroupType type, RPGAssetManager assetManager) {
        this.type = type;
        this.assetManager = assetManager;
    }

    @Override
    public RenderGroupType getRenderGroupType() {
        return type;
    }

    @Override
    public void add(Renderable2D renderable) {
        renderables.add(renderable);
    }

    @Override
    public void remove(Renderable2D renderable) {
        renderables.removeValue(renderable, true);
    }

    @Override
    public void update(RenderContext2D context, float delta, float gameTime) {
        for (int i = renderables.size - 1; i >= 0; i--) {
            Renderable2D renderable = renderables.get(i);
            renderable.update(context, delta, gameTime);
            if (!renderable.isAlive()) {
                renderables.removeIndex(i);
                renderable.dispose(assetManager);
            }
        }
    }

    @Override
    public void render(RenderContext2D context) {
        renderables.sort(BACK_TO_FRONT);
        context.getPolyBatch().begin();
        for (int i = 0; i < renderables.size; i++) {
            renderables.get(i).render(context);
        }
        context.getPolyBatch().end();
    }

    @Override
    public void dispose(RPGAssetManager assetManager) {
        for (Renderable2D renderable : renderables) {
            renderable.dispose(assetManager);
        }
        renderables.clear();
    }

    public Array<Renderable2D> getInternalArray() {
        return renderables;
    }
}
