package com.prirevik.common.listview;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.rpg.util.UIHelper;

import java.util.LinkedList;

public abstract class WidgetAdapter {

	/**
	 * Per-type queue of idle widgets. obtain returns null when the queue is empty, so
	 * getWidget(position, convertView) must then create a widget.
	 */
	final class ViewPool {
		private final LinkedList<WidgetGroup> views = new LinkedList<WidgetGroup>();
		private int maxSize;
		private WidgetGroup firstView;
		
		public ViewPool() {
			this(Integer.MAX_VALUE);
		}

		private ViewPool(int maxSize) {
			this.maxSize = maxSize;
		}

		public final WidgetGroup obtain() {
			return this.views.size() == 0 ? null : this.views.poll();

		}

		public final void release(WidgetGroup object) {
			if (object == null)
				throw new IllegalArgumentException("object cannot be null.");
			// Past maxSize the view is dropped but still reset.
			if (this.views.size() < this.maxSize) {
				// Remembers the first view ever pooled so resetOrder can restore a stable handout
				// order.
				if (this.views.size() == 0 && firstView == null)
					firstView = object;
				this.views.add(object);
			}
			if (object instanceof Pool.Poolable)
				((Pool.Poolable) object).reset();
		}

		/**
		 * Rotates the queue until the first pooled view is at the head again. It is called after
		 * all rows have been recycled.
		 */
		public final void resetOrder() {
			if (firstView != null) {
				WidgetGroup first = views.poll();
				while (first != firstView) {
					views.addLast(first);
					first = views.poll();
				}
				views.addFirst(first);
			}
		}
	}

	/**
	 * Spacing of 4 density-independent units converted to pixels.
	 */
	protected static final int SPACING = (int) UIHelper.dp(4.0f);
	private ViewPool[] widgetPools;

	public WidgetAdapter() {
		// Runs from the constructor before subclass fields are set, so an override must not depend
		// on them.
		int numTypes = getViewTypeCount();
		widgetPools = new ViewPool[numTypes];
		for (int i = 0; i < numTypes; i++) {
			widgetPools[i] = new ViewPool();
		}
	}

	protected WidgetGroup getRecycledView(int position) {
		final int type = this.getItemViewType(position);
		return this.widgetPools[type].obtain();
	}

	public void recycleView(WidgetGroup width, int position) {
		final int type = this.getItemViewType(position);
		widgetPools[type].release(width);
	}

	/**
	 * Returns the number of [possibly] non-homogenous widgets to be displayed in this scroll view
	 */
	public abstract int getCount();

	/**
	 * Returns the widget instance to be placed at a certain position in this scroll view. The idea is that you can reuse an existing
	 * widget instance if you want, but you shouldn't configure it for another item type or else everything will get messed up.
	 * 
	 * @param position
	 *            Position in the list data
	 * @param convertView
	 *            Existing widget instance belonging to the same type as the widget which should be returned by this method.
	 * @return Instance of the widget, configured for its type based on that type's position in {@link #getCount()}
	 */
	public abstract WidgetGroup getWidget(int position, WidgetGroup convertView);

	/**
	 * Returns the widget for the given position, reusing a pooled widget of the same type if one is available.
	 */
	public WidgetGroup getWidget(int position) {
		return this.getWidget(position, this.getRecycledView(position));
	}

	/**
	 * Returns the number of different widget types this adapter creates. Defaults to 1.
	 */
	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * Indexes widgetPools, so it must return a value from 0 to getViewTypeCount() - 1.
	 */
	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * Returns how many pixels should be put between list widgets around the given position.
	 */
	public abstract int getDividerSpacing(int position);

	/**
	 * Lays out the widget before its position is set, so that hints like {@link Filterable} and
	 * {@link WidgetGroup#getPrefHeight()} can be used afterwards.
	 */
	public abstract void layoutWidget(int position, WidgetGroup w);

	public void resetPool() {
		for (ViewPool pool : widgetPools) {
			pool.resetOrder();
		}
		
	}

}
