/*
 * Start and end hooks that DragSwipeCallback calls on holders implementing this.
 */
package com.obrano.wand.common.ui;

public interface DraggableViewHolder {

    void onDragEnd();

    void onDragStart();
}
