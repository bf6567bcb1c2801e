/*
 * A plain View subclass with only the constructor used for XML inflation, so layouts can name it
 * as a divider; it has no drawing or state of its own.
 */
package com.obrano.wand.manager.actionitems.changes.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ChangeDetailDividerCell extends View {

    public ChangeDetailDividerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
