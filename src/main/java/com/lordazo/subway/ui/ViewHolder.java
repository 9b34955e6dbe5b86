/*
 * Keeps a SparseArray from view id to child view in the row's tag, creating it on first use.
 */
package com.lordazo.subway.ui;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child of an adapter row once and keeps it in the row's tag, so a recycled row does not
 * search its views again.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The row's tag must be unused or this SparseArray; any other tag makes this cast throw
		// ClassCastException.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		// A child that findViewById does not find is stored as null, so the next call for that id
		// searches again.
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		// The cast is unchecked, so asking for the wrong type fails with ClassCastException where
		// the caller assigns the result.
		return (T) childView;
	}
}
