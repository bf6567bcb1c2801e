/*
 * Renders one quote table row with a key, a total and an amount, plus a separator view. setModel
 * fills the texts and, for rows that are not last, sets the separator's start margin to zero.
 */
package com.obrano.wand.manager.posting.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obrano.wand.R

class DetailTableSingleValCell(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var keyView: TextView? = null
    private var amountView: TextView? = null
    private var totalView: TextView? = null
    private var separatorView: View? = null


    override fun onFinishInflate () {
        super.onFinishInflate()
        keyView        = findViewById(R.id.key)
        totalView      = findViewById(R.id.cell_total)
        amountView     = findViewById(R.id.cell_amount)
        separatorView  = findViewById(R.id.separator)
    }


    fun setModel(value: String, total: String, amount: CharSequence, isLast: Boolean) {
        keyView?.text         = value
        totalView?.text       = total
        amountView?.text      = amount

        // Example: for rows A, B and C with only C marked last, A and B get a separator start
        // margin of 0, while C keeps the margin set in its layout.
        if (!isLast) {
            separatorView?.setMargin()
        }
    }


    /**
     * Needs the separator's parent to be a LinearLayout, or the cast fails. Reassigning
     * layoutParams makes the view lay out again with the new margin.
     */
    private fun View.setMargin() {
        val marginParams = this.layoutParams as LinearLayout.LayoutParams
        marginParams.marginStart = 0
        this.layoutParams = marginParams
    }
}
