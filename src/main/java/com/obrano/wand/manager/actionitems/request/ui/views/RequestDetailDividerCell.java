/*
 * A plain view with no behavior of its own; its look comes wholly from layout attributes.
 */
package com.obrano.wand.manager.actionitems.request.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RequestDetailDividerCell extends View {

    public RequestDetailDividerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
