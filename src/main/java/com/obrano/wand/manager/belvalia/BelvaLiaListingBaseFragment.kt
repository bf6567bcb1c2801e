/*
 * Base fragment for list screens: it builds its view through the superclass, separately inflates a
 * list layout as content, binds that layout's ListView, and keeps a selection flag. Subclasses set
 * the flag and outside callers can read it.
 */
package com.obrano.wand.manager.belvalia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.obrano.wand.R
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import com.obrano.wand.manager.common.ui.ManagerBasePagerFragment
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesListingFragment

abstract class BelvaLiaListingBaseFragment : ManagerBaseFragment() {

    private var listView: ListView? = null
    private var selectionEnabled = false

    /**
     * The view returned comes from super.onCreateView. contentView is inflated without being
     * attached here, so it shows on screen only through what createContentView and
     * setupContentView do with it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(this is QuotesListingFragment)
            this.setScreenName("Quotes listing page")

        val view = super.onCreateView(inflater, container, savedInstanceState)

        //Below are actual content of this fragment.
        val contentView = inflater.inflate(R.layout.mgr_new_talent_list_base_fragment, container, false)

        createContentView(contentView)

        // listView is assigned here, before setupContentView runs. Until onCreateView runs,
        // getListView() returns null.
        bindContainer(contentView)
        setupContentView(contentView)
        val parent = parentFragment
        (parent as? ManagerBasePagerFragment)?.enableNestedScrolling(contentView)
        return view
    }

    private fun bindContainer(parentViewGroup: View) {
        listView = parentViewGroup.findViewById(R.id.list_view)
    }

    fun isSelectionEnabled(): Boolean = selectionEnabled

    /**
     * Reads the same field as isSelectionEnabled, but only subclasses can call it.
     */
    protected fun isSelectionEnabledLocked(): Boolean = selectionEnabled

    protected fun setSelectionEnabled(status: Boolean) {
        selectionEnabled = status
    }

    protected fun getListView() = listView

    interface SelectionListener {
        fun onSelectionChanged(noOfSelections: Int, selectionEnabled: Boolean)
    }
}
