/*
 * Styles a list row's parent layout so that consecutive rows read as one card: the first row gets
 * rounded top corners, the last row gets rounded bottom corners, and the rows between get an
 * outlined rectangle. The row count and context are captured at construction and read by the
 * position-based methods. The fixed-shape helpers apply one drawable whatever the position.
 */
package app.listeners

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrano.wand.R

abstract class BaseCardViewHolder(
    private val view: View,
    private var itemCount: Int,
    private var context: Context
) : RecyclerView.ViewHolder(view) {

    /**
     * Returns the context associated with this ViewHolder.
     * This method allows subclasses to access the context without directly using the property.
     */
    fun getContext(): Context {
        return context
    }

    /**
     * The itemCount parameter lets a caller style against a count other than the stored one, for
     * example when the list size differs from the one this holder was built with.
     */
    fun applyCardBackground(
        position: Int,
        parentLayout: View,
        showHalfTransparentBackground: Boolean = false, // Optional flag to decide between full and half transparent
        itemCount: Int = this.itemCount // Default to the existing itemCount
    ) {
        // Branches are tested in order, so with itemCount 1 position 0 takes the first branch and
        // gets the full card border. With itemCount 3, position 0 is top-rounded, 2 is
        // bottom-rounded and 1 is an outlined middle row.
        when (position) {
            0 -> {
                if (itemCount == 1) {
                    parentLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_card_border)
                } else if (showHalfTransparentBackground) {
                    parentLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_white_top_rounded_corner_half_transparent_background)
                } else {
                    parentLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_white_top_rounded_corner)
                }
            }

            itemCount - 1 -> {
                if (itemCount == 1) {
                    parentLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_card_border)
                } else {
                    parentLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_white_bottom_rounded_corner)
                }
            }

            else -> {
                parentLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_white_rectanagle_with_dark_outline)
            }
        }
    }

    fun applyBottomRoundedBackground(parentLayout: View) {
        parentLayout.background = ContextCompat.getDrawable(
            context,
            R.drawable.bg_white_bottom_rounded_corner
        )
    }

    /**
     * This always uses the stored itemCount and has no single-row case, so a lone row at position
     * 0 gets only top-rounded corners. The color resource is resolved once and becomes the fill of
     * whichever shape is built.
     */
    fun applyColorBackground(position: Int, parentLayout: View, @ColorRes colorId: Int){
        val color = ContextCompat.getColor(context, colorId)

        when (position) {
            0 -> parentLayout.background = createTopRoundedDrawable(color)
            itemCount - 1 -> parentLayout.background = createBottomRoundedDrawable(color)
            else -> parentLayout.background = createStrokedDrawable(color, view.context)
        }
    }

    fun applyRoundedBackground(parentLayout: View) {
        parentLayout.background = ContextCompat.getDrawable(
            context,
            R.drawable.bg_white_rounded_corner_with_10_corner_radius
        )
    }

    fun applyDodgerBorderBackground(parentLayout: View) {
        parentLayout.background = ContextCompat.getDrawable(
            context,
            R.drawable.common_rounded_rect_dodger_border
        )
    }

    fun applyTopRoundedBackground(parentLayout: View) {
        parentLayout.background = ContextCompat.getDrawable(
            context,
            R.drawable.bg_white_top_rounded_corner
        )
    }
}
