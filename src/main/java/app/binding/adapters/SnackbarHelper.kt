/*
 * Shows styled Material snackbars and a short toast. Each snackbar method builds a long Snackbar,
 * reaches its internal snackbar_text view to set alignment, height, line limit and ellipsis, then
 * colours the layout and shows it. An icon resource of -1 means no icon.
 */
package app.binding.adapters

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.obrano.wand.R

object SnackbarHelper {

    /**
     * The icon replaces the third of the first three spaces, and three more spaces separate it
     * from the text: for "Done" the result is two spaces, the icon, three spaces and "Done".
     */
    private fun createSpannableMessage(context: Context, message: String, iconRes: Int): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        spannable.append("   ")
        spannable.setSpan(ImageSpan(context, iconRes), spannable.length - 1,
                spannable.length, 0)
        spannable.append("   ")
        spannable.append(message)

        return spannable
    }

    /**
     * The icon is drawn as a compound drawable beside the text rather than inline; the text is
     * start-aligned at 15sp and may wrap to three lines.
     */
    fun showTopSnackbar(view: View, message : String, iconRes: Int) {
        val snackbar = Snackbar.make(view, SpannableStringBuilder(message), Snackbar.LENGTH_LONG)

        val layout = snackbar.view

        val textView = layout.findViewById<TextView>(R.id.snackbar_text)
        textView.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_START

        // The text view's height is fixed to dimen_10, and the gravity centres the lines
        // vertically inside it.
        textView.height = textView.context.getResources().getDimension(R.dimen.dimen_10).toInt()
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)

        if (iconRes != -1) {
            textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            textView.compoundDrawablePadding = textView.context.getResources().getDimension(R.dimen.dimen_20).toInt()
        }


        textView.maxLines = 3
        textView.ellipsize = TextUtils.TruncateAt.END

        layout.setBackgroundColor(ContextCompat.getColor(view.context, R.color.grey_blue_toast_bg))

        snackbar.show()
    }

    /**
     * Centred variant with the icon embedded in the text through createSpannableMessage, limited
     * to two lines.
     */
    fun showIconSnackbar(view: View, message : String, iconRes: Int) {
        var msgSpannable = SpannableStringBuilder(message)

        if (iconRes != -1) {
            msgSpannable = createSpannableMessage(view.context, message, iconRes)
        }
        val snackbar = Snackbar.make(view, msgSpannable , Snackbar.LENGTH_LONG)
        val layout = snackbar.view

        val textView = layout.findViewById<TextView>(R.id.snackbar_text)
        textView.textAlignment = TextView.TEXT_ALIGNMENT_CENTER

        textView.height = textView.context.getResources().getDimension(R.dimen.dimen_10).toInt()
        textView.gravity = Gravity.CENTER_VERTICAL


        textView.maxLines = 2
        textView.ellipsize = TextUtils.TruncateAt.END

        layout.setBackgroundColor(ContextCompat.getColor(view.context, R.color.grey_blue_toast_bg))

        snackbar.show()
    }

    /**
     * bgColor is a colour resource id resolved through ContextCompat, not a colour value.
     */
    fun showColoredSnackbar(view: View, message : String, iconRes: Int, bgColor: Int) {
        var msgSpannable = SpannableStringBuilder(message)

        if (iconRes != -1) {
            msgSpannable = createSpannableMessage(view.context, message, iconRes)
        }
        val snackbar = Snackbar.make(view, msgSpannable , Snackbar.LENGTH_LONG)
        val layout = snackbar.view
        // The snackbar moves to the top only when its layout params are FrameLayout params;
        // otherwise it keeps the parent's placement.
        val params = layout.layoutParams as? FrameLayout.LayoutParams
        if (params!= null) {
            params.gravity = Gravity.TOP
            layout.layoutParams = params
        }


        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)

        val textView = layout.findViewById<TextView>(R.id.snackbar_text)
        textView.textAlignment = TextView.TEXT_ALIGNMENT_CENTER

        textView.height = textView.context.getResources().getDimension(R.dimen.dimen_10).toInt()
        textView.gravity = Gravity.CENTER_VERTICAL


        textView.maxLines = 2
        textView.ellipsize = TextUtils.TruncateAt.END

        layout.setBackgroundColor(ContextCompat.getColor(view.context, bgColor))

        snackbar.show()
    }

    /**
     * The string is shown as given, not looked up as a resource.
     */
    fun showToast(context: Context, resourceId: String) {
        Toast.makeText(context, resourceId, Toast.LENGTH_SHORT).show()
    }
}
