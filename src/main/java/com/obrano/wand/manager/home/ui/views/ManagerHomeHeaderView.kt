/*
 * Fills the manager home header with a welcome line and the manager's name, a subtitle about
 * pending work, and a "see all" link. setHeaderSubTitle chooses the subtitle from the notification
 * type, reading counts from ActionItemManager or BelvaLiaManager. For types 0 and 1 it also shows
 * the link and wraps the count in a RoundedBackgroundSpan, drawn as white text on a rounded
 * drawable. Taps on the link go to a HeaderListener that is held weakly. The child views are
 * looked up in onFinishInflate, so setters called before then do nothing.
 */
package com.obrano.wand.manager.home.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.candidates.BelvaLiaManager
import app.labels.LocalizedLabels
import actionitems.manager.ActionItemManager
import com.obrano.wand.R
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.common.utils.TextUtils
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * This view is the header view in the manager home activity that shows a bit of info at the
 * top of the screen.
 */
class ManagerHomeHeaderView : LinearLayout {
    /**
     * The weak reference keeps the header from holding its listener alive; when the listener is
     * unset or collected, see-all taps do nothing.
     */
    private var listenerRef: WeakReference<HeaderListener>? = null
    private var nameView: TextView? = null
    private var messageView: TextView? = null
    private var seeAllView: TextView? = null

    /**
     * The click handler calls trackEvent first and onSeeAllTapped second.
     */
    interface HeaderListener {
        fun onSeeAllTapped()
        fun trackEvent(screen: String?, event: String?, label: String?)
    }

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        nameView = findViewById(R.id.mgr_name)
        messageView = findViewById(R.id.message)
        seeAllView = findViewById(R.id.txt_see_all)
        // The label is set at inflation, and setSeeAllText applies it again.
        seeAllView?.text =  LocalizedLabels.getSeeAll(context)
        seeAllView?.setOnClickListener { v ->
            val listener = listenerRef?.get() ?: return@setOnClickListener
            listener.trackEvent("Manager Home", "Manager_Home_See_All_Tapped", "")
            listener.onSeeAllTapped()
        }
    }

    /**
     * Update the header subtitle with the type of notification
     */
    fun setHeaderSubTitle(notificationType: Int) {
        var stringBuilder = ""

        //determine the subtitle text
        stringBuilder = when (notificationType) {
            // action items
            0 -> {
                // A missing manager counts as 0, which takes the plural branch.
                val count = ActionItemManager.getInstance()?.countPendingItems()?:0
                if(count == 1){
                    LocalizedLabels.getSingleActionItemText(this.context)
                }else{
                    LocalizedLabels.formatActionItemsCount(this.context, count)
                }
            }

            // new talent
            1 -> {
                // The count is the size of BelvaLiaManager's item list; a missing manager counts
                // as 0.
                val count = BelvaLiaManager.provideInstance()?.items?.size?:0
                if(count == 1){
                    LocalizedLabels.getSingleBelvaLiaCount(this.context)
                }else{
                    LocalizedLabels.getBelvaLiaCount(this.context ,count)
                }
            }

            else -> {
                // Any type other than 0 or 1 shows the no-action-items message.
                LocalizedLabels.getNoActionItemsMessage(this.context)
            }
        }

        //now show or hide the see all button
        when (notificationType) {
            1 -> {
                seeAllView?.visibility = View.VISIBLE
                messageView?.text = stringBuilder
                //get the  items to highlight in the string builder label
                val itemsText = BelvaLiaManager.provideInstance()?.items?.size.toString()
                var startIndex = stringBuilder.indexOf(itemsText)
                var endIndex = startIndex + itemsText.length
                // A single digit widens the range one character to the left: in "You have 3 new",
                // "3" is found at 9, so the span covers 8..10, which is the space and the digit.
                if (itemsText.length == 1) {
                    startIndex -= 1
                    endIndex = startIndex + 1 + 1
                }
                // The span replaces the matched characters with the rounded badge.
                TextUtils.applySpan(messageView, startIndex, endIndex, RoundedBackgroundSpan(context))
            }

            0 -> {
                seeAllView?.visibility = View.VISIBLE
                messageView?.text = stringBuilder

                //get the items to highlight in the string builder label
                val actionItemsManager = ActionItemManager.getInstance()
                // The count is read again from the manager rather than reused from the first when,
                // so the searched text matches the current count.
                val itemsText = actionItemsManager?.countPendingItems().toString()
                var startIndex = stringBuilder.indexOf(itemsText)
                var endIndex = startIndex + itemsText.length
                if (itemsText.length == 1) {
                    startIndex -= 1
                    endIndex = startIndex + 1 + 1
                }
                TextUtils.applySpan(messageView, startIndex, endIndex, RoundedBackgroundSpan(context))
            }

            else -> {
                // Other types hide the link and show plain text with no badge.
                seeAllView?.visibility = View.GONE
                messageView?.text = stringBuilder
            }

        }
    }

    fun setHeaderTitle(title: String?) {
        // The welcome text is followed by a comma and a line break, so the appended title appears
        // on the second line.
        nameView?.text = String.format(Locale.US, "%s,\n", LocalizedLabels.getWelcomeBackText(context))
        nameView?.append(title)

    }

    fun setListener(listener: HeaderListener?) {
        // Even a null listener is wrapped; later taps then find nothing and return.
        listenerRef = WeakReference(listener)
    }

    fun setSeeAllText() {
        seeAllView?.text = LocalizedLabels.getSeeAll(context)
    }

    /**
     * A style for displaying a rounded box around the text.
     */
    class RoundedBackgroundSpan(private val context: Context) : ReplacementSpan() {
        /**
         * The font, size and padding are fixed once in init and applied on every draw.
         */
        private val typeface: Typeface
        private val textSize: Float
        private val padding: Float

        private fun measureRange(paint: Paint, text: CharSequence, start: Int, end: Int) = paint.measureText(text, start, end)

        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            // The width is measured with the paint as passed in, before draw switches to this
            // span's font and size, so the badge matches the text width in the surrounding style.
            return Math.round(paint.measureText(text, start, end))
        }

        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {

            //measure width of text
            val width = measureRange(paint, text, start, end)

            //draw the round background rect for the text
            val shape = context.resources.getDrawable(R.drawable.mgr_common_count_bg, null)
            // The background spans the full line height from top to bottom, across the measured
            // width.
            shape.bounds = Rect(x.toInt(), top, (x + width).toInt(), bottom)
            shape.draw(canvas)

            //now draw the text in the rect
            paint.apply {
                // These settings are written into the paint that the layout passed in.
                this.typeface = this@RoundedBackgroundSpan.typeface
                this.textSize = this@RoundedBackgroundSpan.textSize
                this.color = Color.WHITE
            }

            // Centres the restyled text in the badge: with a badge width of 40 px and a restyled
            // text width of 30 px, the offset is 5 px.
            var offset = width - measureRange(paint, text, start, end)
            offset /= 2f
            // The baseline is raised by the padding, which is 2 scaled by the screen density.
            canvas.drawText(text, start, end, x + offset, y - padding, paint)
        }

        init {
            val res = context.resources
            typeface = Typeface.createFromAsset(context.assets, res.getString(R.string.worksans_medium))
            // 16sp is converted to pixels with the display metrics, so the size follows the user's
            // font scale.
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, res.displayMetrics)
            padding = UiUtils.scaleByDensity(2f, this.context)
        }
    }
}
