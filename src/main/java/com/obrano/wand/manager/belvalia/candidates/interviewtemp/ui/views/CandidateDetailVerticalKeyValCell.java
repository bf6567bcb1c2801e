/*
 * Plain LinearLayout subclass with only the inflation constructor, so a layout can use it as its
 * own view type.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CandidateDetailVerticalKeyValCell extends LinearLayout {

    public CandidateDetailVerticalKeyValCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
