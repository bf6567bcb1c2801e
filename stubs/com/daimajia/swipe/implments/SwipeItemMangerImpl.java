/*
 * Stand-in for the swipe library's item manager base (com.daimajia.swipe.implments): remembers
 * which adapter positions are open so recycled rows show the right state, and in Single mode
 * closes the other rows when one starts to open.
 */
package com.daimajia.swipe.implments;

import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class SwipeItemMangerImpl {
    private Attributes.Mode mode = Attributes.Mode.Single;
    private final Set<Integer> openPositions = new HashSet<>();
    private final WeakHashMap<SwipeLayout, Integer> positions = new WeakHashMap<>();

    public Attributes.Mode getMode() {
        return mode;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
        for (SwipeLayout layout : new HashSet<>(positions.keySet())) {
            layout.close();
        }
    }

    /** Ties the row's swipe layout to a position and shows that position's open state. */
    protected void bind(View row, int position) {
        SwipeLayout layout = findSwipeLayout(row);
        if (layout == null) {
            return;
        }
        if (!positions.containsKey(layout)) {
            layout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout opening) {
                    if (mode == Attributes.Mode.Single) {
                        for (SwipeLayout other : new HashSet<>(positions.keySet())) {
                            if (other != opening) {
                                other.close();
                            }
                        }
                    }
                }

                @Override
                public void onOpen(SwipeLayout opened) {
                    Integer p = positions.get(opened);
                    if (p != null) {
                        if (mode == Attributes.Mode.Single) {
                            openPositions.clear();
                        }
                        openPositions.add(p);
                    }
                }

                @Override
                public void onClose(SwipeLayout closed) {
                    openPositions.remove(positions.get(closed));
                }
            });
        }
        positions.put(layout, position);
        if (openPositions.contains(position)) {
            layout.open();
        } else {
            layout.close();
        }
    }

    /**
     * The row's first SwipeLayout in a depth-first search is taken, whereas the library looks it
     * up by the id the adapter returns from getSwipeLayoutResourceId.
     */
    private static SwipeLayout findSwipeLayout(View view) {
        if (view instanceof SwipeLayout) {
            return (SwipeLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeLayout found = findSwipeLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
