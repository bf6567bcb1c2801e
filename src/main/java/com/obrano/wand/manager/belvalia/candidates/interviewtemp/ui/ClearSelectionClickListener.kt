/*
 * Click listener that clears the slot selection on the given ProposedTimeFragment's adapter, and
 * does nothing while that adapter is null.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import android.view.View

internal class ClearSelectionClickListener(private val fragment: ProposedTimeFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.adapter != null) {
            fragment.adapter?.clearSelection()
        }
    }
}
