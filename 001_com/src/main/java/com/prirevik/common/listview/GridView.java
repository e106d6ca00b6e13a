/*
 * Lays out items as a grid with a fixed column count, creating widgets only for items that pass
 * the current filter. Adding items or changing the filter or comparator sets pending flags and
 * invalidates. The next validate sorts the items, returns every earlier widget to the WidgetPool,
 * then obtains and fills one widget per matching item, row by row, and places the optional footer
 * above the grid. draw hides grid cells that fall entirely off screen.
 */
package com.prirevik.common.listview;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;
import com.prirevik.common.Filter;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.util.TempVars;

import java.util.Comparator;

/**
 * A table with a fixed number of columns that only creates widgets for items that match a filter
 */
public final class GridView<T> extends Table {
    private Filter<T> filter;
    private WidgetPool<T> pool;
    private Array<T> items;
    private WidgetGroup footer;
    private Comparator<T> comparator;
    private Array<WidgetGroup> widgets;
    
    private Table table;
    /**
     * These are pending flags read by validate: sortPending reorders items with the comparator,
     * and layoutPending rebuilds every widget and cell.
     */
    private boolean sortPending = false;
    private boolean layoutPending = false;
    private boolean pending = false;
    
    private int columns;
    /**
     * A value of zero or less lets each cell take its widget's own width.
     */
    private float cellWidth = -1f;

    public GridView(WidgetPool<T> pool, int columns) {
        this.pool = pool;
        this.table = new Table();
        this.columns = columns;
        this.widgets = new Array<WidgetGroup>(columns * 2);
        this.items = new Array<T>(columns * 2);
        // Both flags start set so the first validate sorts and builds even if no items are ever
        // added.
        this.sortPending = true;
        this.layoutPending = true;
    }
    
    public Table getTable() {
    	return this.table;
    }

    public GridView<T> setFooter(WidgetGroup w) {
        if (this.footer != null)
            this.footer.remove();        
        this.footer = w;
        this.layoutPending = true;
        invalidateHierarchy();
        return this;
    }

    @Override
    public void layout() {
        super.layout();
        if (this.footer != null)
            this.footer.setSize(getWidth(), this.footer.getPrefHeight());
    }

    public void addAll(Array<? extends T> list) {
    	int numItems = list.size;
        this.items.addAll(list, 0, numItems);
        markDirty();
    }

    public void addAll(Iterable<? extends T> l) {
        for (T i : l)
            this.items.add(i);
        markDirty();
    }

    public void addAll(T... t) {
        int numItems = t.length;
        this.items.addAll(t, 0, numItems);
        markDirty();
    }

    public void markDirty() {
        // Skips the invalidate only when both flags are already set, because a rebuild is then
        // already owed.
        if (!this.layoutPending || !this.sortPending) {
            this.layoutPending = true;
            this.sortPending = true;
            invalidateHierarchy();
        }
    }

    @Override
    public void validate() {
 
    	int col, row;
        if (this.sortPending) {
            if (this.comparator != null)
                Sort.instance().sort(this.items, this.comparator);
            this.sortPending = false;
        }

        if (this.layoutPending) {
            this.table.clearChildren();
            // Each widget from the previous build returns to the pool before any is obtained
            // again, so the pool can hand the same instances back.
            for (int a = this.widgets.size - 1; a >= 0; a--) {
                WidgetGroup w = this.widgets.get(a);
                this.pool.freeWidget(w);
            }
            this.widgets.clear();
            this.layoutPending = true;
            invalidate();

            col = 0;
            row = 0;
            
            int numItems = this.items.size;
            for (int a = 0; a < numItems; a++) {
                T o = this.items.get(a);
                if (this.filter == null || this.filter.matches(o)) {
                    WidgetGroup w = this.pool.getWidget();
                    // row and col name the grid cell this widget fills, counted among matching
                    // items only.
                    pool.updateWidget(row, col, w, o);

                    if (this.cellWidth > 0)
                        this.table.add(w).width(this.cellWidth);
                    else
                        this.table.add(w);
                    
                    this.widgets.add(w);
                    col++;
                    // With 3 columns, the third match brings col to 3 and closes row 0, and the
                    // fourth starts row 1 at col 0. columns must be nonzero, or the modulo throws
                    // ArithmeticException.
                    if (col % this.columns == 0) {
                        row++;
                        this.table.row();
                        col = 0;
                    }
                }
            }
            // Pads the first row with empty cells until it holds columns cells. With 2 matches and
            // 3 columns one blank cell is added, and with no matches a full blank row is added.
            while (row == 0) {
                this.table.add();
                col++;
                if (col % this.columns == 0) {
                    row++;
                    this.table.row();
                    col = 0;
                }
            }
            clearChildren();
            // The footer sits above the grid and appears whenever any item exists, even when none
            // passes the filter.
            if (this.items.size > 0 && this.footer != null) {
                row();
                add(this.footer).expandX().fillX();
                
            }
            // The grid itself is added only when at least one item matched.
            if (this.widgets.size > 0) {
                row();
                add(this.table).expand().fill();
            }
            int itemCount = this.items.size;
            this.pool.doneValidatingData();
            this.layoutPending = false;
            if ( footer != null ) {
	            int lvCount = 0;
	            for ( int x = 0 ; x < this.items.size ; x++ ){
	            	// Each item is cast to UnitData, so a footer may only be set while the items
	            	// are UnitData.
	            	if ( ((UnitData)this.items.get(x)).getLevel() > 0 ){
	            		lvCount++;
	            	}
	            }
	            // The footer hides when every item has a level above zero, and also when there are
	            // no items, since both counts are then 0.
	            if ( lvCount == items.size )
	            	footer.setVisible(false);
	            else 
	            	footer.setVisible(true);
            }
        }

        super.validate();
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (this.table != null) {
            for (Actor child : this.table.getChildren()) {
                Vector2 t = TempVars.obtainVec2();
                t.x = 0;
                t.y = 0;
                // Converts the child's lower-left corner to stage coordinates and compares its
                // rectangle with the screen size.
                Vector2 stagePos = child.localToStageCoordinates(t);
                if (stagePos.x + child.getWidth() < 0 || stagePos.y + child.getHeight() < 0
                        || stagePos.x > com.badlogic.gdx.Gdx.graphics.getWidth()
                        || stagePos.y > com.badlogic.gdx.Gdx.graphics.getHeight())
                    child.setVisible(false);
                else
                    child.setVisible(true);
                // The temporary vector goes back to TempVars after each child.
                TempVars.free(t);
            }
        }
        super.draw(batch, parentAlpha);
    }

    public void setFilter(Filter<T> filter) {
        // Only a different Filter instance triggers a rebuild. Changing the state of the same
        // matcher needs markDirty.
        if (this.filter != filter) {
            this.filter = filter;
            this.layoutPending = true;
            this.sortPending = true;
            invalidateHierarchy();
        }
    }

    public void setComparator(Comparator<T> comp) {
        this.comparator = comp;
        markDirty();
    }

	/**
	 * Does not mark the grid dirty, so the new width applies from the next rebuild.
	 */
	public void setCellWidth(float aPrefWidth) {
		cellWidth = aPrefWidth;
	}
}
