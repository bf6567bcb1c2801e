/*
 * Common LinearLayout base for the time roll-up cells, which passes each standard view constructor
 * through to its parent. getCellType returns 0 unless a subclass overrides it.
 */
package com.obrano.wand.manager.actionitems.time.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class TimeRollUpBaseCell extends LinearLayout {

    public TimeRollUpBaseCell(Context context) {
        super(context);
    }

    public TimeRollUpBaseCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeRollUpBaseCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected int getCellType() {
        return 0;
    }
}
