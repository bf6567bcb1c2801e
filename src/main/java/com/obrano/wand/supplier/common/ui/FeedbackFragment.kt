/*
 * Shows the feedback screen: it inflates the feedback layout, binds it to a FeedbackViewModel,
 * passes the bound root to the base fragment's setupContentView and then sets the header title and
 * send image. The view model is created in onCreateView before setupContentView and before
 * onViewCreated, because both read the lateinit field. Responses from the view model go to
 * handleResponse. The soft-input mode is set to resize while the screen is resumed, and back to
 * nothing when it pauses or is destroyed.
 */
package com.obrano.wand.supplier.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.common.SimpleView
import app.common.viewmodel.FeedbackViewModel
import app.databinding.RatingItemBinding
import com.obrano.wand.R
import com.obrano.wand.supplier.common.model.BaseResponse

class FeedbackFragment : BaseFragment() {

    private lateinit var viewModel: FeedbackViewModel
    private lateinit var binding: RatingItemBinding

    /**
     * Fetched from the base fragment in initViewModel and handed to the view model. The cast
     * throws ClassCastException if getListener returns any other type.
     */
    private lateinit var feedbackEventListener: SimpleView

    override fun getScreenName(): String {
        return "Send Feedback"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreenView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base fragment's view is the one returned. The inflated binding root is passed to
        // setupContentView instead of being returned directly.
        val result = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.feedback_fragment, container, false)
        initViewModel()
        setupContentView(binding.root, true, viewModel, 1, R.color.ghost_white)
        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureSendButton()
    }

    private fun configureSendButton() {
        viewModel.setTitleText(getString(R.string.send_feedback_text))
        viewModel.setHeaderRightImage(resources.getDrawable(R.drawable.ic_fb_send_arrow, null), getString(R.string.send_feedback_text))
    }

    private fun observeResponses() {
        // The fragment itself is the owner, so this observer stays registered until onDestroy
        // rather than following the view's lifecycle.
        viewModel.responseLiveData.observe(this, Observer<BaseResponse> { response ->
            handleResponse(response)
        })
    }

    private fun handleResponse(baseResponse: BaseResponse) {

    }


    private fun initViewModel() {
        // 30 selects the feedback screen's event listener
        feedbackEventListener = getListener(30) as SimpleView
        viewModel = ViewModelProviders.of(this).get(FeedbackViewModel::class.java)
        viewModel.setEventListener(feedbackEventListener)
        observeResponses()
        binding.viewModel = viewModel
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    /**
     * Repeats the onPause reset. The safe calls mean nothing happens if the fragment is no longer
     * attached to an activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onResume() {
        super.onResume()
        // Lets the window resize around the keyboard while this screen is in front; onPause
        // switches the window to ADJUST_NOTHING.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
