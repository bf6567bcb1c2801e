/*
 * Receives the swipe and move positions reported by DragSwipeCallback.
 */
package com.obrano.wand.common.ui;

public interface ItemTouchListener {

    void onItemSwiped(int position);

    void onItemMoved(int fromPosition, int toPosition);
}
