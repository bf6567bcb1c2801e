/*
 * Renders a two-line table row: a positions line with a total and an amount, and an expenses line
 * with its own amount. The two key labels come from LocalizedLabels on every bind rather than from
 * the caller, so only the figures vary per row.
 */
package com.obrano.wand.manager.posting.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.labels.LocalizedLabels
import com.obrano.wand.R

class DetailTableMultipleValCell(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var keyView: TextView? = null
    private var amountView: TextView? = null
    private var totalView: TextView? = null
    private var subKeyView: TextView? = null
    private var subAmountView: TextView? = null


    override fun onFinishInflate () {
        super.onFinishInflate ()
        keyView       = findViewById(R.id.key)
        subKeyView    = findViewById(R.id.sub_key)
        totalView     = findViewById(R.id.total)
        amountView    = findViewById(R.id.amount)
        subAmountView = findViewById(R.id.sub_amount)
    }

    /**
     * The amounts are CharSequence, so styled text keeps its spans. Both key labels are fetched
     * with this view's context on each call, and the caller cannot override them.
     */
    fun setModel(positionsTotal: String, positionsAmount: CharSequence, expensesAmount: CharSequence) {
        keyView?.text       = LocalizedLabels.getPositionsLabel(context)
        subKeyView?.text    = LocalizedLabels.getExpenseOverviewLabel(context)
        totalView?.text     = positionsTotal
        amountView?.text    = positionsAmount
        subAmountView?.text = expensesAmount
    }

}
