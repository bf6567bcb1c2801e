/*
 * Shows the header row of the quote table: a heading, a total and an amount, each in its own
 * TextView found after inflation.
 */
package com.obrano.wand.manager.posting.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.obrano.wand.R

class DetailTableHeader(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var headerView: TextView? = null
    private var amountView: TextView? = null
    private var totalView: TextView? = null


    override fun onFinishInflate () {
        super.onFinishInflate ()
        headerView = findViewById(R.id.quote_estimate)
        amountView = findViewById(R.id.quote_amount)
        totalView  = findViewById(R.id.quote_total)
    }

    /**
     * Parameters come in the order header, total, amount, while the views are looked up in a
     * different order. Callers must pass values in this signature's order.
     */
    fun setModel(header: String, total: String, amount: String) {
        headerView?.text = header
        totalView?.text  = total
        amountView?.text = amount
    }
}
