/*
 * Runs a four-page help-tips overlay on the interview scheduling screen. show looks up the
 * overlay's views, fades the overlay in, dims the background through the view model and shows the
 * first page. Each Next tap calls showStep, which advances a shared page counter, moves the pager
 * highlight, and animates the current page out and the next one in. The fourth Next tap, Skip and
 * Close all end the same way: they notify the HelpTipsListener, persist interviewHelpTipsState as
 * true, restore the smoke_white background and fade the overlay out.
 */
package interview

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.scheduling.ui.AlvoViaViewModel
import app.util3.TextFormatter
import com.obrano.wand.R
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import kotlin.jvm.internal.Ref

/**
 * Holds only the listener. Page state lives in a counter captured by the Next click handler, so
 * each show call starts its own count at 0.
 */
class HelpTipsOverlay(private val listener: HelpTipsListener) {

    companion object {
        // Moves the tips one page forward; the fourth tap dismisses the overlay.
        internal fun showStep(
            pageCounter: Ref.IntRef,
            indicatorPositionOne: ImageView,
            indicatorPositionTwo: ImageView,
            context: Context,
            pingLayout: RelativeLayout,
            viewModel: AlvoViaViewModel,
            mailLayout: RelativeLayout,
            indicatorPositionThree: ImageView,
            calenderLayout: RelativeLayout,
            selectDayInfoTv: TextView,
            selectTimeInfoTv: TextView,
            commonTextMsg: TextView,
            indicatorPositionFour: ImageView,
            prileTixLayout: RelativeLayout,
            skip: TextView,
            next: TextView,
            helpTipsOverlay: HelpTipsOverlay,
            helpTipsRootLayout: View,
            view: View,
        ) {
            // The counter is shared across clicks and is incremented before the checks. The first
            // tap yields 1 and moves to the second page. Taps after the fourth push it past 4 and
            // match no branch.
            pageCounter.element += 1
            if (pageCounter.element == 1) {
                indicatorPositionOne.alpha = 0.3F
                indicatorPositionTwo.alpha = 1F
                pingLayout.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.exit_to_left
                    )
                )
                // Toggles expandedLiveData, which must already hold a non-null value or the !!
                // throws. Pages one and two each toggle it, so after both it is back where it
                // started.
                viewModel.expandedLiveData.value = !viewModel.expandedLiveData.value!!
                mailLayout.visibility = View.VISIBLE
                mailLayout.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.enter_from_right
                    )
                )
                // On each page change, the outgoing layout starts its exit animation before it is
                // set GONE, and the incoming layout is made VISIBLE before its enter animation
                // starts.
                pingLayout.visibility = View.GONE
            }
            if (pageCounter.element == 2) {
                indicatorPositionTwo.alpha = 0.3F
                indicatorPositionThree.alpha = 1F
                viewModel.expandedLiveData.value = !viewModel.expandedLiveData.value!!
                mailLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.exit_to_left))
                calenderLayout.visibility = View.VISIBLE
                // The day and time hints are built from two string resources each, and only once
                // the calendar page is reached.
                selectDayInfoTv.text = TextFormatter.highlightText(
                    context.getString(R.string.day_supplier),
                    context.getString(R.string.scroll_horizontally_to_select_day)
                )
                selectTimeInfoTv.text = TextFormatter.highlightText(
                    context.getString(R.string.time_supplier),
                    context.getString(R.string.select_convenient_time)
                )
                commonTextMsg.visibility = View.GONE
                calenderLayout.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.enter_from_right
                    )
                )
                mailLayout.visibility = View.GONE
            }
            if (pageCounter.element == 3) {
                indicatorPositionThree.alpha = 0.3F
                indicatorPositionFour.alpha = 1F
                calenderLayout.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.exit_to_left
                    )
                )
                prileTixLayout.visibility = View.VISIBLE
                commonTextMsg.visibility = View.GONE
                prileTixLayout.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.enter_from_right
                    )
                )
                calenderLayout.visibility = View.GONE
                // On the last page Skip loses its label and Next reads got_it, so the following
                // Next tap reaches the dismissal branch.
                skip.text = ""
                next.text = context.getString(R.string.got_it)
            }
            if (pageCounter.element == 4) {
                // Runs the same dismissal steps as the Skip and Close handlers in show.
                helpTipsOverlay.listener.onTipsDismissed()
                // The flag is written on every dismissal path, whichever button ends the tips.
                AppPreferenceManager.getInstance(context).interviewHelpTipsState = true
                viewModel.updateBackgroundColor(R.color.smoke_white)
                helpTipsRootLayout.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.fade_out
                    )
                )
                helpTipsRootLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Views are looked up under helpTipsRootLayout, with next, skip and the indicators nested
     * under bottom_layout and its pager_indicator_layout.
     */
    fun show(helpTipsRootLayout: View, context: Context, viewModel: AlvoViaViewModel) {

        val pingLayout: RelativeLayout = helpTipsRootLayout.findViewById(R.id.ping_layout)
        val mailLayout: RelativeLayout = helpTipsRootLayout.findViewById(R.id.mail_layout)
        val calenderLayout: RelativeLayout =
            helpTipsRootLayout.findViewById(R.id.calender_layout)
        val prileTixLayout: RelativeLayout =
            helpTipsRootLayout.findViewById(R.id.propose_times_layout)
        val bottomLayout: RelativeLayout = helpTipsRootLayout.findViewById(R.id.bottom_layout)
        val commonTextMsg = helpTipsRootLayout.findViewById<TextView>(R.id.common_text_msg)
        val close = helpTipsRootLayout.findViewById<ImageView>(R.id.close)
        val next = bottomLayout.findViewById<TextView>(R.id.next)
        val skip = bottomLayout.findViewById<TextView>(R.id.skip)
        val pagerIndicatorLayout =
            bottomLayout.findViewById<RelativeLayout>(R.id.pager_indicator_layout)
        val indicatorPositionOne =
            pagerIndicatorLayout.findViewById<ImageView>(R.id.indicator_position_one)
        val indicatorPositionTwo =
            pagerIndicatorLayout.findViewById<ImageView>(R.id.indicator_position_two)
        val indicatorPositionThree =
            pagerIndicatorLayout.findViewById<ImageView>(R.id.indicator_position_three)
        val indicatorPositionFour =
            pagerIndicatorLayout.findViewById<ImageView>(R.id.indicator_position_four)
        val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        val selectDayInfoTv =
            helpTipsRootLayout.findViewById<TextView>(R.id.select_day_info_tv)
        val selectTimeInfoTv =
            helpTipsRootLayout.findViewById<TextView>(R.id.select_time_info_tv)
        helpTipsRootLayout.visibility = View.VISIBLE
        // Only the first indicator is set fully opaque here. The others keep their layout alpha
        // until showStep dims and brightens them in turn.
        indicatorPositionOne.alpha = 1F
        helpTipsRootLayout.startAnimation(animation)
        // The background stays translucent_bg while the tips show, and every dismissal resets it
        // to smoke_white.
        viewModel.updateBackgroundColor(R.color.translucent_bg)
        pingLayout.visibility = View.VISIBLE

        // Ref.IntRef starts at 0 and is a mutable box shared with every Next click, so showStep
        // can advance it across calls.
        val pageCounter = Ref.IntRef()
        next.setOnClickListener { view ->
            showStep(
                pageCounter,
                indicatorPositionOne,
                indicatorPositionTwo,
                context,
                pingLayout,
                viewModel,
                mailLayout,
                indicatorPositionThree,
                calenderLayout,
                selectDayInfoTv,
                selectTimeInfoTv,
                commonTextMsg,
                indicatorPositionFour,
                prileTixLayout,
                skip,
                next,
                this@HelpTipsOverlay,
                helpTipsRootLayout,
                view
            )
        }

        // Skip and Close dismiss from any page without touching the counter.
        skip.setOnClickListener { view ->
            listener.onTipsDismissed()
            AppPreferenceManager.getInstance(context).interviewHelpTipsState = true
            viewModel.updateBackgroundColor(R.color.smoke_white)
            helpTipsRootLayout.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.fade_out
                )
            )
            helpTipsRootLayout.visibility = View.GONE
        }

        close.setOnClickListener { view ->
            listener.onTipsDismissed()
            AppPreferenceManager.getInstance(context).interviewHelpTipsState = true
            viewModel.updateBackgroundColor(R.color.smoke_white)
            helpTipsRootLayout.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.fade_out
                )
            )
            helpTipsRootLayout.visibility = View.GONE
        }

    }
}
