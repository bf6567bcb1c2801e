package interview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import kotlin.jvm.internal.Ref

import app.scheduling.ui.AlvoViaViewModel

/**
 * Click handler that hands the captured card views to [HelpTipsOverlay.showStep].
 */
class InterviewCardClickListener(
    val text: Ref.IntRef,
    val imageUp: ImageView,
    val imageDown: ImageView,
    val context: Context,
    val info: RelativeLayout,
    val popup: AlvoViaViewModel,
    val currentItem: RelativeLayout,
    val prefix: ImageView,
    val imageUp2: RelativeLayout,
    val title: TextView,
    val contentTv: TextView,
    val dateTv: TextView,
    val timeTv: ImageView,
    val unitTv: RelativeLayout,
    val businessTv: TextView,
    val emailTv: TextView,
    val parent: HelpTipsOverlay,
    val suffix: View
) : View.OnClickListener {

    /**
     * Forwards every captured view unchanged and appends the clicked view as the last argument, so
     * showStep receives both the card state and the click source.
     */
    override fun onClick(v: View) {
        HelpTipsOverlay.showStep(text, imageUp, imageDown, context, info, popup, currentItem, prefix, imageUp2, title, contentTv, dateTv, timeTv, unitTv, businessTv, emailTv, parent, suffix, v)
    }
}
