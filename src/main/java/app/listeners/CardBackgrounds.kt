@file:JvmName("CardBackgrounds")

package app.listeners

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.obrano.wand.R

/**
 * Creates a rectangular GradientDrawable with no corner radius, filled with the given color
 * and outlined with a stroke of dimen_1 width.
 * @param backgroundColor The fill color.
 * @return A GradientDrawable configured as a stroked rectangle.
 */
fun createStrokedDrawable(backgroundColor: Int, context: Context): GradientDrawable {
    // No corner radius, so middle rows meet their neighbours flush.
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(backgroundColor)

        // getDimensionPixelOffset converts the dimen to whole pixels by truncating.
        setStroke(context.resources.getDimensionPixelOffset(R.dimen.dimen_1), ContextCompat.getColor(context, R.color.color_2A394F_20))
    }
}

/**
 * Creates a GradientDrawable with a bottom corner radius.
 * @param strokeColor The fill color.
 * @return A GradientDrawable configured with bottom corner radius.
 */
fun createBottomRoundedDrawable(strokeColor: Int): GradientDrawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // cornerRadii holds four x/y pairs: top-left, top-right, bottom-right, bottom-left. Only
        // the last two pairs are 16, so only the bottom corners round. Values are pixels, not dp.
        cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 16f, 16f, 16f, 16f)
        setColor(strokeColor)
    }
}

/**
 * With the defaults, all four corners take a radius of 16 pixels.
 */
fun createRoundedDrawable(
    strokeColor: Int,
    topCornerRadius: Float = 16f,
    bottomCornerRadius: Float = 16f
): GradientDrawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(strokeColor)
        // Top corners take topCornerRadius, bottom corners take bottomCornerRadius
        cornerRadii = floatArrayOf(
            topCornerRadius, topCornerRadius,  // Top-left
            topCornerRadius, topCornerRadius,  // Top-right
            bottomCornerRadius, bottomCornerRadius,  // Bottom-right
            bottomCornerRadius, bottomCornerRadius  // Bottom-left
        )
    }
}

/**
 * Creates a GradientDrawable with a top corner radius.
 * @param strokeColor The fill color.
 * @return A GradientDrawable configured with top corner radius.
 */
fun createTopRoundedDrawable(strokeColor: Int): GradientDrawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // Only the first two pairs, the top-left and top-right corners, are 16. The bottom edge
        // stays square so it joins the row below.
        cornerRadii = floatArrayOf(16f, 16f, 16f, 16f, 0f, 0f, 0f, 0f)
        setColor(strokeColor)
    }
}
