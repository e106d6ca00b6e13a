/*
 * Shows a long adapter-backed list in a vertical scroll pane while keeping only the rows near the
 * viewport attached to the content group. rebuildRows measures every row once to record its
 * vertical extent and set the content height. draw then uses those extents and the scroll offset
 * to borrow widgets from the adapter's pools, position the visible ones, draw them and hand them
 * back. layoutVersion and lastScrollY, shared by both, decide whether a frame repeats that pass or
 * just redraws the rows already attached.
 */
package com.prirevik.common.listview;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.common.util.KeyValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Use this on a super long list when you only want a few widgets to be visible instead of all of them. The idea is that we keep a
 * reference to the rows in the list using {@link WidgetAdapter}, but we put whatever is actually shown onto {@link #content} and
 * lay that out based on scrolling coordinates.
 */
public final class AdapterScrollView extends ScrollPane {

    /**
     * Maps each widget borrowed during one re-layout pass to its adapter position, so it can be
     * laid out again and recycled under the right view type; it is emptied after each such pass.
     */
    private Map<WidgetGroup, Integer> rowPositions = new HashMap<WidgetGroup, Integer>();
    private WidgetAdapter adapter;
    /**
     * Holds one entry per shown row: the key is the distance from the content top to the row top,
     * and the value is the distance to its bottom plus the divider above it. With height 50 and
     * divider 4 everywhere this gives (0,50), (54,108), (108,162).
     */
    private List<KeyValuePair<Float, Float>> rowBounds;
    private Group content;
    private List<WidgetGroup> visibleRows = new ArrayList<WidgetGroup>();
    private List<Object> extraViews = new ArrayList<Object>();
    /**
     * Counts the frames still owed a full re-layout; rebuildRows and invalidateHierarchy raise it,
     * and each re-laying draw lowers it by one, stopping at zero.
     */
    private int layoutVersion = 1;
    /**
     * Starts at Float.MAX_VALUE so the first draw never matches the scroll offset and always lays
     * rows out.
     */
    private float lastScrollY = Float.MAX_VALUE;
    /**
     * When false, draw re-lays rows on every frame regardless of layoutVersion or scrolling.
     */
    private boolean cacheRows = true;
    private String label = "";
    private WidgetGroup emptyView;

    public AdapterScrollView(WidgetAdapter rowAdapter) {
        super(null);
        new Pool<Table>() {
            @Override
            protected Table newObject() {
                Table row = new Table();
                row.debug();
                return row;
            }
        };
        // Turns horizontal scrolling off and leaves vertical scrolling on, so rows are stretched
        // to the pane width.
        this.setScrollingDisabled(true, false);
        this.setOverscroll(false, false);
        this.adapter = rowAdapter;
        this.content = new Group();
        rebuildRows();
        setWidget(this.content);
    }


	
	public void setEmptyView(WidgetGroup emptyView){
		this.emptyView = emptyView;
		// The empty view takes the pane's current size; draw resizes it again on each frame while
		// the adapter is empty.
		emptyView.setSize(this.getWidth(), this.getHeight());
	}

    @Override
	public void invalidateHierarchy() {
        // Together with the increment inside rebuildRows, this raises the counter by two. From 0
        // it reaches 2: the next draw lowers it to 1, the one after to 0, and only the third frame
        // can reuse the attached rows.
        layoutVersion++;
        rebuildRows();
        super.invalidateHierarchy();
    }

    @Override
    public void sizeChanged() {
        super.sizeChanged();
        rebuildRows();
    }

    public void rebuildRows() {
        if (rowBounds == null) {
            rowBounds = new ArrayList<KeyValuePair<Float, Float>>();
        }
        rowBounds.clear();
        // Guards any call made while no adapter is set.
        if (adapter == null) {
            layoutVersion++;
            return;
        }
        
        if ( adapter.getCount() == 0 && emptyView != null ){
        	this.content.setWidth(this.getWidth());
        	this.content.setHeight(getPrefHeight());
        }
        // Keeps one reusable widget per view type, and each row is built into the widget last used
        // for its type. getItemViewType must return an index below getViewTypeCount.
        WidgetGroup[] lastWidget = new WidgetGroup[adapter.getViewTypeCount()];
        float y = 0;
        this.content.setWidth(this.getWidth());
        WidgetGroup widget;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int type = adapter.getItemViewType(i);
            widget = adapter.getWidget(i, lastWidget[type]);
            lastWidget[type] = widget;
            widget.setWidth(getWidth());
            adapter.layoutWidget(i, widget);
            if (hasLabel() && widget instanceof Filterable && !((Filterable) widget).shouldShow())
                continue;
            final float widgetHeight = widget.getPrefHeight();
            // The first row gets no divider above it, so its extent is just its height.
            float extra = (i == 0 ? 0 : adapter.getDividerSpacing(i));
            rowBounds.add(new KeyValuePair<Float, Float>(y, y + widgetHeight + extra));
            // The cursor advances past this row and the divider taken at position i+1, giving the
            // next row's start.
            y = y + widgetHeight + adapter.getDividerSpacing(i + 1);
        }
        // Content height is the sum of all shown rows and dividers, which sets the scrollable
        // range.
        this.content.setHeight(y);
        invalidate();
        validate();
        layoutVersion++;
    }

    @Override
    public float getPrefHeight() {
    	// While the adapter is empty and an empty view is set, the pane takes that view's
    	// preferred size.
    	if (this.adapter != null && this.adapter.getCount() == 0 && this.emptyView != null){
    		return emptyView.getPrefHeight();
    	}
        return this.content.getHeight();
    }
    
    @Override
    public float getPrefWidth(){
    	if (this.adapter != null && this.adapter.getCount() == 0 && this.emptyView != null){
    		return emptyView.getPrefWidth();
    	}
    	return this.content.getWidth();
    }
    
    public void scrollToRow(int position) {
        if (position < 0 || position >= rowBounds.size())
            return;
        validate();
        KeyValuePair<Float, Float> bound = rowBounds.get(position);
        // rowBounds are measured downward from the top while scene2d y grows upward, so the row
        // top is converted by subtracting it from the content height.
        float y = this.content.getHeight() - bound.getKey().floatValue();
        scrollTo(0, y, 0, bound.getKey().floatValue() - bound.getValue().floatValue(), false, true);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        final float contentHeight = this.content.getHeight();
        final float scrollY = getScrollY();
        // While the adapter has no rows, the empty view is re-attached and resized on every frame.
        if ( this.adapter.getCount() == 0 && this.emptyView != null ){
        	this.content.clearChildren();
        	
        	this.emptyView.setPosition(0, 0);
        	this.emptyView.setSize(this.getWidth(), this.getHeight());
        	this.content.addActor(emptyView);
        	
        	super.draw(batch, parentAlpha);
        }else if (!cacheRows || layoutVersion != 0 || lastScrollY != scrollY) {
            layoutVersion = Math.max(0, layoutVersion - 1);
            lastScrollY = scrollY;
            this.content.clearChildren();
            int start = 0;
            float totalDividerSpacing = adapter.getDividerSpacing(1);
            // Counts leading rows whose extent, widened on each side by twice the divider at
            // position 1, does not contain scrollY; the loop stops at the first row that does.
            for (KeyValuePair<Float, Float> bound : rowBounds) {
                if (bound.getValue().floatValue() + totalDividerSpacing * 2 < scrollY
                        || bound.getKey().floatValue() - totalDividerSpacing * 2 > scrollY)
                    start++;
                else
                    break;
            }
            float y = contentHeight;
            if (rowBounds.isEmpty())
                start = 0;
            else {
                // Backs up one row so a partly visible row above the found one is still placed; y
                // becomes that row's top in scene2d coordinates.
                start = Math.max(0, start - 1);
                y -= rowBounds.get(start).getKey().floatValue();
            }

            boolean addedVisible = false;
            boolean hasMore = false;
            for (int i = start; i < adapter.getCount(); i++) {
                WidgetGroup widget = adapter.getWidget(i);
                widget.setWidth(getWidth() - getScrollBarWidth());
                adapter.layoutWidget(i, widget);
                if (hasLabel() && widget instanceof Filterable && !((Filterable) widget).shouldShow()) {
                    adapter.recycleView(widget, i);
                    continue;
                } else {
                    widget.setHeight(widget.getPrefHeight());
                    widget.setPosition(0, y - widget.getHeight() - (i > 0 ? adapter.getDividerSpacing(i + 1) : 0));
                    // Converted to distance from the top, the row's bottom must lie past scrollY;
                    // otherwise the row is wholly above the viewport.
                    if (contentHeight - widget.getY() > scrollY) {
                        // The viewport's bottom edge in content coordinates is contentHeight -
                        // scrollY - getHeight(); for example, content 1000, scrollY 200 and pane
                        // 300 give 500, and a row whose top is above that is visible.
                        if (widget.getY() + widget.getHeight() > contentHeight - scrollY - getHeight()) {
                            this.content.addActor(widget);
                            rowPositions.put(widget, i);
                            visibleRows.add(widget);
                            if (!addedVisible) {
                                addedVisible = true;
                            }
                        } else {
                            // below the visible area: track it for recycling and stop here
                            rowPositions.put(widget, i);
                            visibleRows.add(widget);
                            hasMore = true;
                            break;
                        }
                    } else {
                        // Rows above the viewport are detached and returned to their pool at once,
                        // so later positions in this pass can reuse them.
                        widget.remove();
                        adapter.recycleView(widget, i);
                    }
                    y -= widget.getHeight() + (i > 0 ? adapter.getDividerSpacing(i + 1) : 0);
                }
            }
            if (!hasMore) {
                adapter.getCount();
            }
            // Each borrowed widget is laid out once more now that its width, height and position
            // are final.
            for ( WidgetGroup wid : rowPositions.keySet()){
            	this.adapter.layoutWidget(rowPositions.get(wid), wid);
            }
            for (Object view : extraViews) {
            	this.content.addActor((WidgetGroup)view);
            	 ((WidgetGroup)view).pack();
            	float topEdge = (this.content.getHeight() - rowBounds.get(0).getKey().floatValue());
            	float bottomEdge = (this.content.getHeight() - rowBounds.get(0).getValue().floatValue());
            	((WidgetGroup)view).setBounds(0f, bottomEdge, ((WidgetGroup)view).getPrefWidth(),
            			topEdge - bottomEdge);
            }
            super.draw(batch, parentAlpha);
            // Drawn rows go back to the pools right after drawing but stay children of content,
            // which is what the cached branch draws on later frames.
            for (WidgetGroup view : visibleRows) {
                adapter.recycleView(view, rowPositions.get(view));
            }
            rowPositions.clear();
            visibleRows.clear();
            // Rotates each pool so its first-released widget leads again, so the next pass obtains
            // widgets in the same order.
            adapter.resetPool();
        } else {
            super.draw(batch, parentAlpha);
        }
    }

    /**
     * Filterable rows are skipped only while this returns true.
     */
    private boolean hasLabel() {
        return label.length() > 0;
    }
}
