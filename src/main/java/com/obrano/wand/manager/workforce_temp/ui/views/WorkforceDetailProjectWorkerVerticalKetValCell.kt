/*
 * A labelled cell that finds its label and value text views once inflation finishes, fills them
 * through setModel, and passes any click on the whole row to a listener it holds only weakly.
 * Calling setModel before inflation finishes sets nothing, since both views are still null then.
 */
package com.obrano.wand.manager.workforce_temp.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.obrano.wand.R

import java.lang.ref.WeakReference

class WorkforceDetailProjectWorkerVerticalKetValCell constructor(context: Context,
                                                                  attrs: AttributeSet)
    : LinearLayout(context, attrs), View.OnClickListener {
    private var labelView: TextView? = null
    private var valueView: TextView? = null

    /**
     * Weak, so the cell does not keep the listener alive; once it has been collected, clicks do
     * nothing.
     */
    private var listenerRef: WeakReference<CellClickListener>? = null

    override fun onClick(v: View?) {
        listenerRef?.get()?.onCellClicked()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        labelView = findViewById(R.id.label)
        valueView = findViewById(R.id.value)
        setOnClickListener(this)
    }

    interface CellClickListener {
        fun onCellClicked()
    }

    fun setListener(clickListener: CellClickListener) {
        listenerRef = WeakReference(clickListener)
    }

    fun setModel(label: String?, value: String?) {
        labelView?.text = label

        valueView?.text = value
    }
}
