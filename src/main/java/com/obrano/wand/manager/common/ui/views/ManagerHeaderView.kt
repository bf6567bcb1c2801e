/*
 * A LinearLayout header with left, middle and right slots that are looked up by id once inflation
 * finishes; clicks on the slots at child index 0 and 2 go to a weakly held OnHeaderClickListener.
 * The title and subtitle setters write into two TextViews and set the middle slot's start padding
 * from whether a subtitle is showing. The custom-view setters put a new view at the old slot's
 * child index, so the index-based click mapping still holds. Every slot method needs
 * onFinishInflate to have run first; before that the fields are null and most methods do nothing.
 */
package com.obrano.wand.manager.common.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.obrano.wand.R
import com.obrano.wand.common.utils.TextUtils
import java.lang.ref.WeakReference

class ManagerHeaderView : LinearLayout, View.OnClickListener {

    /**
     * Held weakly so the header does not keep the listener reachable; once it is collected, clicks
     * are dropped with no error.
     */
    private var listener: WeakReference<OnHeaderClickListener>? = null

    /**
     * Null until onFinishInflate, or when the layout has no view with that id; the show, hide,
     * enable and alpha methods then do nothing because of the safe calls.
     */
    private var leftView: View? = null
    private var middleView: View? = null
    private var rightView: View? = null

    private var titleView: View? = null
    private var subTitleView: View? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun hideRightView() {
        rightView?.visibility = View.GONE
    }

    fun hideLeftView() {
        leftView?.visibility = View.GONE
    }

    fun setRightViewInvisible() {
        rightView?.visibility = View.INVISIBLE
    }

    fun showLeftView() {
        leftView?.visibility = View.VISIBLE
    }

    fun showMiddleView() {
        middleView?.visibility = View.VISIBLE
    }

    /**
     * Hides the whole middle slot, so the subtitle and any custom middle view are hidden too.
     */
    fun hideTitleBar() {
        middleView?.visibility = View.GONE
    }

    fun showRightView() {
        rightView?.visibility = View.VISIBLE
    }

    fun setLeftViewEnabled(enabled: Boolean) {
        leftView?.isEnabled = enabled
    }

    fun setLeftViewAlpha(alpha: Float) {
        leftView?.alpha = alpha
    }

    fun setRightViewEnabled(enabled: Boolean) {
        rightView?.isEnabled = enabled
    }

    fun setRightViewAlpha(alpha: Float) {
        rightView?.alpha = alpha
    }

    /**
     * Routes clicks by child position, not by id: index 0 is treated as left and 2 as right. Any
     * other index, including the middle slot's, matches no branch. Reordering the children in the
     * layout would change this mapping.
     */
    override fun onClick(v: View) {
        val index = indexOfChild(v)
        when(index) {
            0 -> {
                listener?.get()?.onLeftClick(v)
            }

            2 -> {
                listener?.get()?.onRightClick(v)
            }
        }
    }

    /**
     * Runs after the XML children are attached, so the ids must belong to the layout inflated into
     * this view.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        leftView = findViewById(R.id.manager_header_left)
        leftView?.setOnClickListener(this)

        middleView = findViewById(R.id.manager_header_middle)
        middleView?.setOnClickListener(this)

        rightView = findViewById(R.id.manager_header_right)
        rightView?.setOnClickListener(this)

        titleView = findViewById(R.id.txt_header_title)

        subTitleView = findViewById(R.id.txt_header_sub_title)
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setListener(listener: OnHeaderClickListener) {
        this.listener = WeakReference(listener)
    }

    /**
     * The safe cast means that if the left slot was replaced by a view that is not an ImageView,
     * no image is set, but the slot is still shown.
     */
    fun setLeftImage(@DrawableRes resId: Int) {
        (leftView as? ImageView)?.setImageResource(resId)
        showLeftView()
    }

    fun setBlackBackLeftImage(){
        ImageViewCompat.setImageTintList(
            leftView as ImageView,
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_black))
        )
    }

    fun setCenterSubTitleView() {
        (subTitleView as TextView?)?.setTextColor(context.getColor(R.color.slate_2))
    }

    fun setCenterTitleView() {
        (titleView as TextView?)?.setTextColor(context.getColor(R.color.slate_2))
        (titleView as TextView?)?.textSize = 18f
    }

    fun setRightImage(@DrawableRes resId: Int) {
        (rightView as? ImageView)?.setImageResource(resId)
        showRightView()
    }


    fun setTitle(@StringRes resId: Int) {
        // A resId of 0 means no resource, so the title is left unchanged.
        if (resId > 0) {
            setTitle(resources.getString(resId))
        }
    }

    fun setTitle(@StringRes resId: Int, isCenter: Boolean) {
        if (resId > 0) {
            setTitle(resources.getString(resId), isCenter)
        }
    }

    fun setSubTitle(@StringRes resId: Int) {
        if (resId > 0) {
            setSubTitle(resources.getString(resId))
        }
    }

    fun setSubTitle(@StringRes resId: Int, isCenter: Boolean) {
        if (resId > 0) {
            setSubTitle(resources.getString(resId), isCenter)
        }
    }

    /**
     * Resets the title to full-width params with no gravity, which undoes centring from
     * setTitle(text, true). Blank text or a title that is not a TextView changes nothing. The
     * padding depends on the subtitle's visibility at this moment.
     */
    fun setTitle(text: String?) {
        if (!TextUtils.isBlank(text) && titleView is TextView) {
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            titleView?.layoutParams = layoutParams

            (titleView as TextView).text = text

            if (subTitleView?.visibility == View.VISIBLE) {
                middleView?.setPadding(
                    resources.getDimension(R.dimen.header_title_with_description_padding_start).toInt(),
                    0, 0, 0
                )
            } else {
                middleView?.setPadding(
                    resources.getDimension(R.dimen.header_title_padding_start).toInt(),
                    0, 0, 0
                )
            }
        }
    }

    /**
     * Null or blank text hides the subtitle. Non-blank text shows it and applies the wider start
     * padding used for a title with a description.
     */
    fun setSubTitle(text: String?) {
        if (!TextUtils.isBlank(text)) {
            if (subTitleView is TextView) {
                (subTitleView as TextView).text = text
                subTitleView?.visibility = View.VISIBLE
                middleView?.setPadding(
                    resources.getDimension(R.dimen.header_title_with_description_padding_start).toInt(),
                    0, 0, 0
                )
            }
        } else {
            subTitleView?.visibility = View.GONE
        }
    }

    /**
     * Centred mode gives the title new MATCH_PARENT params with Gravity.CENTER and leaves the
     * middle padding alone. Non-centred mode goes through setTitle(text).
     */
    fun setTitle(text: String?, isCenter: Boolean) {
        if (!TextUtils.isBlank(text)) {
            if (isCenter) {
                val lp = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                lp.gravity = Gravity.CENTER

                if (titleView is TextView) {
                    (titleView as TextView).apply {
                        layoutParams = lp
                        this.text = text
                    }
                }
            } else {
                setTitle(text)
            }
        }
    }

    fun setSubTitle(text: String?, isCenter: Boolean) {
        if (!TextUtils.isBlank(text)) {
            if (isCenter) {
                // Made visible before the TextView check, so a subtitle that is not a TextView is
                // shown but gets no text.
                subTitleView?.visibility = View.VISIBLE
                val lp = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                lp.gravity = Gravity.CENTER


                if (subTitleView is TextView) {
                    (subTitleView as TextView).apply {
                        layoutParams = lp
                        this.text = text
                    }
                }
            } else {
                setSubTitle(text)
            }
        } else {
            subTitleView?.visibility = View.GONE
        }
    }

    /**
     * Puts the new view at the removed view's index, so onClick still treats it as the left slot.
     * It gets symmetric horizontal padding, the pressed-state background and wrap-width,
     * full-height params. If there is no left slot, nothing is swapped and showLeftView does
     * nothing.
     */
    fun setLeftCustomView(view: View) {
        leftView?.let { oldView ->
            val index = indexOfChild(oldView)

            removeView(oldView)

            leftView = view
            leftView?.setOnClickListener(this)

            val padding = resources.getDimension(R.dimen.manager_header_button_padding).toInt()
            leftView?.setPadding(padding, 0, padding, 0)
            leftView?.setBackgroundResource(R.drawable.common_transparent_widget_press_selector)
            leftView?.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)

            leftView?.let { leftView ->
                addView(leftView, index)
            }
        }
        showLeftView()
    }

    fun setMiddleCustomView(view: View) {
        middleView?.let { oldView ->
            val index = indexOfChild(oldView)
            // The new middle view takes over the old view's layout params. Unlike the side slots,
            // it gets no padding or background.
            view.layoutParams = oldView.layoutParams

            removeView(oldView)

            middleView = view
            // The listener is set, but onClick has no branch for the middle index, so these clicks
            // are not forwarded.
            middleView?.setOnClickListener(this)

            middleView?.let { middleView ->
                addView(middleView, index)
            }
        }
        showMiddleView()
    }

    fun setRightCustomView(view: View) {
        rightView?.let { oldView ->
            val index = indexOfChild(oldView)
            removeView(oldView)

            rightView = view
            rightView?.setOnClickListener(this)
            val padding = resources.getDimension(R.dimen.manager_header_button_padding).toInt()
            // Padding goes only on the end side, unlike the left slot, which is padded on both
            // sides.
            rightView?.setPadding(0, 0, padding, 0)
            rightView?.setBackgroundResource(R.drawable.common_transparent_widget_press_selector)
            rightView?.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)

            rightView?.let { rightView ->
                addView(rightView, index)
            }
        }
        showRightView()
    }

    /**
     * The argument passed in is the slot view that was clicked.
     */
    interface OnHeaderClickListener {
        fun onLeftClick(v: View?)

        fun onRightClick(v: View?)
    }

    companion object
}
