/*
 * Turns long presses on RecyclerView items into vertical drag-to-reorder. Each move is reported to
 * an ItemTouchListener as adapter positions, and holders implementing DraggableViewHolder are told
 * when a drag starts and ends. While dragging, the callback paints a rounded backdrop and raises
 * the item's elevation. Swipe directions are declared, but touch swipes are switched off, so
 * onSwiped fires only for swipes started another way, such as ItemTouchHelper.startSwipe.
 */
package com.obrano.wand.common.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;

public class DragSwipeCallback extends ItemTouchHelper.Callback {

    private final ItemTouchListener listener;

    public DragSwipeCallback(final ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearView(final RecyclerView recyclerView,
                          final RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs once the interaction finishes; dropping elevation to 0 undoes the value that
        // onChildDraw sets on every drag frame.
        viewHolder.itemView.setElevation(0.0f);
        if (viewHolder instanceof DraggableViewHolder) {
            final DraggableViewHolder holder = (DraggableViewHolder) viewHolder;
            holder.onDragEnd();
        }
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView,
                                final RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(final Canvas c,
                            final RecyclerView recyclerView,
                            final RecyclerView.ViewHolder viewHolder,
                            final float dX,
                            final float dY,
                            final int actionState,
                            final boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            final View itemView = viewHolder.itemView;
            final Paint p = new Paint();
            p.setColor(Color.parseColor("#c9d1d7"));
            // Layout bounds exclude the drag translation, so the backdrop marks the slot the item
            // occupies while the view itself floats by dX/dY.
            final RectF background = new RectF(itemView.getLeft(), itemView.getTop(),
                    itemView.getRight(), itemView.getBottom());
            // The int cast truncates the dimension to whole pixels, so 8.75px becomes 8.
            final int cornerRadius = (int) itemView.getContext()
                    .getResources()
                    .getDimension(R.dimen.mgr_sequential_interview_list_item_corner_radius);
            // The backdrop is painted before the superclass applies the dX/dY translation to the
            // view.
            c.drawRoundRect(background, cornerRadius, cornerRadius, p);
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            final int elevation =
                    (int) itemView.getContext()
                            .getResources()
                            .getDimension(R.dimen.mgr_sequential_interview_list_item_elevation);
            itemView.setElevation(elevation);
        }
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView,
                          final RecyclerView.ViewHolder viewHolder,
                          final RecyclerView.ViewHolder target) {
        // Positions are read at the moment of the move. Returning true tells ItemTouchHelper that
        // the move was accepted. The next line requires the RecyclerView to have a grandparent;
        // otherwise getParent().getParent() throws NullPointerException.
        this.listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // keep the enclosing container from taking over the drag gesture
        recyclerView.getParent().getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // ItemTouchHelper passes a null holder when the gesture goes idle. Non-idle states (a
        // drag, or a swipe started in code) call onDragStart(), which pairs with onDragEnd() in
        // clearView().
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DraggableViewHolder) {
                final DraggableViewHolder viewHolderCast = (DraggableViewHolder) viewHolder;
                viewHolderCast.onDragStart();
            }
        }
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        this.listener.onItemSwiped(viewHolder.getAdapterPosition());
    }
}
