/*
 * Stand-in for com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl: the item manager for
 * list adapters (new rows are initialized, recycled rows updated with their new position).
 */
package com.daimajia.swipe.implments;

import android.view.View;
import android.widget.BaseAdapter;

public class SwipeItemAdapterMangerImpl extends SwipeItemMangerImpl {

    public SwipeItemAdapterMangerImpl(BaseAdapter adapter) {
    }

    public void initialize(View target, int position) {
        bind(target, position);
    }

    public void updateConvertView(View target, int position) {
        bind(target, position);
    }
}
