package com.prirevik.common.listview;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Pool;

/**
 * A pool for widgets that are just used for displaying data.
 */
public abstract class WidgetPool<T> {

	private Pool<WidgetGroup> widgetPool;

    public WidgetPool() {
        final WidgetPool<T> self = this;
        // Widgets are built lazily through the subclass's newWidget, only when obtain finds no
        // freed widget to reuse.
        this.widgetPool = new Pool<WidgetGroup>() {

            @Override
            protected WidgetGroup newObject() {
                return self.newWidget();
            }
        };
    }

    protected WidgetGroup getWidget() {
        return this.widgetPool.obtain();
    }

    /**
     * Returns a widget from a GridView back to this pool.
     */
    public void freeWidget(WidgetGroup w) {
        this.widgetPool.free(w);
    }

    /**
     * Called on every widget handed out, whether it is new or reused, with its grid row and
     * column.
     */
    public abstract void updateWidget(int row, int col, WidgetGroup w, T d);
    public abstract WidgetGroup newWidget();

    /**
     * Called once at the end of every GridView layout pass.
     */
    public void doneValidatingData() {
    }
}
