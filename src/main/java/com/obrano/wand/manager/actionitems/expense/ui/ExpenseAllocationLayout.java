/*
 * Shows one child view per adapter item: setAdapter stores the adapter and rebuilds every row at
 * once, using no view recycling and no adapter observer, so later adapter changes appear only when
 * setAdapter is called again.
 */
package com.obrano.wand.manager.actionitems.expense.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * Purpose: custom linear layout used as container for expense allocation rows.
 */
public class ExpenseAllocationLayout extends LinearLayout
{

    private Adapter adapter;

    public ExpenseAllocationLayout(Context context)
    {
        super(context);
    }

    public ExpenseAllocationLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ExpenseAllocationLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private void populateViews()
    {
        // A null adapter returns before removeAllViews, so rows from an earlier adapter stay on
        // screen.
        if (adapter == null)
        {
            return;
        }

        removeAllViews();

        final int adapterCount = adapter.getCount();


        for (int i = 0; i < adapterCount; i++)
        {
            // Passing null as convertView makes the adapter inflate a fresh row each time.
            View view = adapter.getView(i, null, this);

            // Each row's id equals its position, from 0 to count minus 1.
            view.setId(i);

            addView(view);
        }
    }


    public void setAdapter(Adapter adapter)
    {
        this.adapter = adapter;
        populateViews();
    }
}
