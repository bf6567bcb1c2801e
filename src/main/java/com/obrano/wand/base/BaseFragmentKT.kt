package com.obrano.wand.base

import android.view.View
import com.obrano.wand.common.ui.BaseFragment

/**
 * The base that the Kotlin fragments and the manager pagers name; its members are BaseFragment's.
 */
open class BaseFragmentKT : BaseFragment() {

    /** A fragment shown on its own, not inside another fragment. */
    open val isRootFragment: Boolean
        get() = parentFragment == null

    /** Puts the screen's own layout into the frame with the progress overlay, and returns the frame. */
    open fun createContentView(inflateView: View?): View? =
        inflateView?.let { wrapWithDrawer(it) }
}
