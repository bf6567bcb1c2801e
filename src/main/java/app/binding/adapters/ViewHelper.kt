/*
 * Static view utilities for unit conversion, asset fonts, keyboard hiding and on-screen bounds.
 * Others walk a view tree and apply alpha or enabled state to each view. Many methods are aliases
 * that forward to one implementation, so the behaviour for each task lives in a single place.
 */
package app.binding.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * View helper
 */

object ViewHelper {

    /**
     * Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 10dp gives 10 * 3 = 30.
     */
    fun dpiScale(dp: Float, context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        val densityDpi = displayMetrics.densityDpi
        return dp * (densityDpi / 160f)
    }

    /**
     * Uses the density factor instead; on a 480 dpi screen the density is 3, so 4dp gives 12px.
     */
    fun dpToPx(dp: Int, context: Context) : Float {
        val displayMetrics = context.resources.displayMetrics

        return dp * displayMetrics.density
    }

    fun dpToPx(dp: Float, context: Context) : Float {
        return dp * context.resources.displayMetrics.density
    }

    /**
     * Each call reads the font asset anew and returns a new Typeface.
     */
    fun loadSemiBoldFont(context: Context): Typeface {
        return Typeface.createFromAsset(context.getAssets(),"fonts/WorkSans-SemiBold.ttf")
    }

    fun loadMediumFont(context: Context): Typeface {
        return Typeface.createFromAsset(context.getAssets(),"fonts/WorkSans-Medium.ttf")
    }

    fun getBoldTypeface(context: Context): Typeface {
        return Typeface.createFromAsset(context.getAssets(),"fonts/WorkSans-Bold.ttf")
    }

    fun getRegularTypeface(context: Context): Typeface {
        return Typeface.createFromAsset(context.getAssets(),"fonts/WorkSans-Regular.ttf")
    }

    // Callers name the typefaces by their use: the highlighted or selected text in semi bold, the
    // rest in regular.
    fun getHighlightTypeface(context: Context): Typeface = loadSemiBoldFont(context)

    fun selectedTypeface(context: Context): Typeface = loadSemiBoldFont(context)

    fun getDefaultTypeface(context: Context): Typeface = getRegularTypeface(context)

    fun defaultTypeface(context: Context): Typeface = getRegularTypeface(context)

    fun getTypeface(context: Context): Typeface = getRegularTypeface(context)

    /**
     * The keyboard is hidden for the window the given view belongs to, found through its window
     * token.
     */
    fun hideKeyboard(ctx: Context, editTxt: View) {
        val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editTxt.windowToken, 0)
    }

    /**
     * Takes the focus off the list's rows (a field being edited) and closes the keyboard, before
     * the list is rebound or left.
     */
    fun refreshRecyclerView(activity: Activity, recyclerView: RecyclerView) {
        recyclerView.clearFocus()
        hideKeyboard(activity, recyclerView)
    }

    /**
     * Gives the view's screen coordinates: at (100, 200) with size 50x20 the result is left 100,
     * top 200, right 150, bottom 220. A null view, or a NullPointerException from the lookup,
     * yields null.
     */
    fun getViewBounds(view: View?): Rect? {
        if (view == null) {
            return null
        }
        val position = IntArray(2)
        try {
            view.getLocationOnScreen(position)
        } catch (e: NullPointerException) {
            return null
        }

        val viewBounds = Rect()
        viewBounds.left = position[0]
        viewBounds.top = position[1]
        viewBounds.right = viewBounds.left + view.width
        viewBounds.bottom = viewBounds.top + view.height
        return viewBounds
    }

    fun getViewRect(view: View?): Rect? = getViewBounds(view)

    fun getRectOnScreen(view: View?): Rect? = getViewBounds(view)

    fun setViewAlpha(layout: ViewGroup, alpha: Float) = setAlphaRecursive(layout, alpha)

    fun applyAlpha(layout: ViewGroup, alpha: Float) = setAlphaRecursive(layout, alpha)

    /**
     * Sets the same alpha on every view in the tree. Android multiplies a view's alpha with its
     * parents', so 0.5 here makes a view two levels deep draw at 0.125.
     */
    fun setAlphaRecursive(layout: ViewGroup, alpha: Float) {
        layout.alpha = alpha
        val count = layout.childCount
        for (i in 0 until count) {
            val child = layout.getChildAt(i)
            if (child is ViewGroup)
                setAlphaRecursive(child, alpha)
            else
                child.alpha = alpha
        }
    }

    fun setViewEnabled(layout: ViewGroup, enabled: Boolean) = setEnabledRecursive(layout, enabled)

    /**
     * Walks the whole tree depth-first, setting each group and each leaf to the same enabled
     * state.
     */
    fun setEnabledRecursive(layout: ViewGroup, enabled: Boolean) {
        layout.isEnabled = enabled
        val count = layout.childCount
        for (i in 0 until count) {
            val child = layout.getChildAt(i)
            if (child is ViewGroup)
                setEnabledRecursive(child, enabled)
            else
                child.isEnabled = enabled
        }
    }

    fun setMargins(v: View, left: Int, top: Int, right: Int, bottom: Int) = setViewMargins(v, left, top, right, bottom)

    /**
     * Margins are in pixels; views whose layout params carry no margins are left unchanged.
     */
    fun setViewMargins(v: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(left, top, right, bottom)
            v.requestLayout()
        }
    }

    /**
     * Assumes the TabLayout's first child is the tab strip and each tab is a ViewGroup, else the
     * casts throw; every TextView directly inside a tab gets the typeface. The default font is
     * loaded anew on each call.
     */
    fun applyTabTypeface(tabLayout: TabLayout, customTypeface: Typeface = loadMediumFont(tabLayout.context)) {
        val vg = tabLayout.getChildAt(0) as ViewGroup
        val tabsCount = vg.childCount
        for (j in 0 until tabsCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup
            val tabChildsCount = vgTab.childCount
            for (i in 0 until tabChildsCount) {
                val tabViewChild = vgTab.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.setTypeface(customTypeface, Typeface.NORMAL)

                }
            }
        }
    }

}
