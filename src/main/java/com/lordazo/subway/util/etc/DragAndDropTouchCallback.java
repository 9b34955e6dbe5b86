/*
 * Plugs into ItemTouchHelper. Only vertical drags are allowed, and long press and swipe are both
 * off, so a drag starts only when code calls startDrag. Each step of a drag passes the two adapter
 * positions to the listener.
 */
package com.lordazo.subway.util.etc;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets the rows of a list be dragged up and down (started by the adapter through
 * ItemTouchHelper.startDrag); the adapter moves its item.
 */
public class DragAndDropTouchCallback extends ItemTouchHelper.Callback {

    /** An adapter whose rows can be reordered. */
    public interface ItemMoveListener {
        /** Moves the item at fromPosition to toPosition; true when it moved. */
        boolean onItemMove(int fromPosition, int toPosition);
    }

    private final ItemMoveListener listener;

    public DragAndDropTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags are up and down and swipe flags are zero, so onSwiped is never reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The listener's answer tells ItemTouchHelper whether the row really moved; on true the
        // helper treats the target position as the row's new place.
        return listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
