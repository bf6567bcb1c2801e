/*
 * Displays a title and a description in two child TextViews. The views are looked up once after
 * inflation and then filled by setModel on each bind.
 */
package com.obrano.wand.manager.posting.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.obrano.wand.R

class DetailDescriptionCell(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var titleView: TextView? = null
    private var descriptionView: TextView? = null


    /**
     * Runs once the XML children exist. Before that both fields stay null, and setModel does
     * nothing because of the safe calls.
     */
    override fun onFinishInflate () {
        super.onFinishInflate ()
        titleView       = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
    }

    fun setModel(cellTitle: String, cellDescription: String) {
        titleView?.text = cellTitle
        descriptionView?.text = cellDescription
    }
}
