package com.prirevik.common.listview;

import com.badlogic.gdx.scenes.scene2d.ui.o;
import com.badlogic.gdx.utils.Pool;

/**
 * A pool for widgets that are just used for displaying data.
 */
public abstract class WidgetPool<T> {

	private Pool<o> widgetPool;

    public WidgetPool() {
        final WidgetPool<T> self = this;
        // Widgets are built lazily through the subclass's newWidget, only when obtain finds no
        // freed widget to reuse.
        this.widgetPool = new Pool<o>() {

            @Override
            protected o newObject() {
                return self.newWidget();
            }
        };
    }

    protected o getWidget() {
        return this.widgetPool.obtain();
    }

    /**
     * Returns a widget from a GridView back to this pool.
     */
    public void freeWidget(o w) {
        this.widgetPool.free(w);
    }

    /**
     * Called on every widget handed out, whether it is new or reused, with its grid row and
     * column.
     */
    public abstract void updateWidget(int row, int col, o w, T d);
    public abstract o newWidget();

    /**
     * Called once at the end of every GridView layout pass.
     */
    public void doneValidatingData() {
    }
}
