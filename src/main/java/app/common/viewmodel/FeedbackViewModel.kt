/*
 * Backs a feedback screen where a rating bar and a text field fill a RatingFeedback form, and the
 * header's right action sends that form through AccountRepository. The rating and text callbacks
 * update the form's rating, feedback and hint, and they toggle header navigation, which is shown
 * again whenever the rating returns to zero or the text becomes empty. The send result is reported
 * through the SimpleView listener, so setEventListener must be called before any reply arrives.
 */
package app.common.viewmodel

import android.app.Application
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RatingBar
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.account2.AccountRepository
import app.common.SimpleView
import app.core.common.RatingFeedback
import app.errors.ErrorMessages
import app.net.ApiResult
import app.resources.StringResourceIds
import com.obrano.wand.supplier.common.model.BaseResponse

class FeedbackViewModel(app: Application) : HeaderViewModel(app) {
    /**
     * Holds the values that are sent on submit; the rating is stored as the rounded star count in
     * text form.
     */
    val feedbackForm = RatingFeedback("", "", "")
    private lateinit var feedbackEventListener: SimpleView
    /**
     * This mediator is never given a value here. It only carries the send result as a source, and
     * that source's callback runs only while the mediator has an active observer.
     */
    val responseLiveData = MediatorLiveData<BaseResponse>()
    val hintText = ObservableField<String>("")

    init {
        // Navigation starts out visible, which matches an unrated and empty form.
        setNavigationVisible(true)
    }

    fun setEventListener(listener: SimpleView) {
        this.feedbackEventListener = listener
    }

    // Sends the rating and the feedback text
    override fun onRightClick(view: View) {
        hideKeyboard(view.context, view)
        showEmpty()

        val accountRepository = AccountRepository()
        // Each click subscribes a new LiveData from sendFeedback to responseLiveData, and that
        // LiveData is tagged with this class name.
        val liveData: LiveData<ApiResult?> = accountRepository.sendFeedback(view.context, FeedbackViewModel::class.java.getName(), feedbackForm.feedback, feedbackForm.rating)
        responseLiveData.addSource(liveData) {result ->
            this.reset()
            // Result
            if (result != null && result.isSuccess()) {
                val data = result.response
                // Success needs both a successful ApiResult and a status code of 200; a successful
                // result with any other code falls through to the status-code error below.
                if (data != null && data.statusCode == 200) {
                    // On success a banner shows the submitted text for 1000 ms and the screen
                    // closes, and the return skips the error reporting below.
                    feedbackEventListener.showBanner(getApplication<Application>().getString(StringResourceIds.feedback_submitted_successfully), -1, 1000L)
                    goBack(view.context)
                    return@addSource
                }
            }
            // Error
            if (result != null && result.isError()) {
                val errorResult = result.error
                feedbackEventListener.showError(errorResult?.message, "")
            } else {
                val data = result?.response
                // Without an ApiResult error, the message is looked up in ErrorMessages from the
                // response status code, so a 500 reply maps through getErrorMessage(500); with no
                // response at all the message is null.
                val error = if (data == null) null else ErrorMessages.getErrorMessage(data.statusCode)
                feedbackEventListener.showError(error, "")
            }
        }
    }

    /*
        Ratings from 1 to 3 get the low rating hint,
        ratings above 3 get the high rating hint,
        0 stars clears the feedback text.
    */
    val ratingChangeListener = object : RatingBar.OnRatingBarChangeListener {
        override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
            this@FeedbackViewModel.onRatingChanged(ratingBar, rating, fromUser)
        }
    }

    private fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // Math.round rounds half up, so 2.5 stars is stored as "3" and 3.5 stars as "4".
        feedbackForm.rating = Math.round(rating).toString()

        var ratingMode = 0
        if (rating == 0.0f) {
            setNavigationVisible(true)

            val context = ratingBar.context
            hideKeyboard(context, ratingBar)
            // At zero stars the keyboard is hidden and both hintText and the typed feedback are
            // cleared, so the form holds no text while it is unrated.
            hintText.set("")
            feedbackForm.feedback = ""
        } else {
            setNavigationVisible(false)
        }
        // The hint choice uses the raw float rather than the rounded value: 2.5 gives mode 3, 3.5
        // gives mode 5, and 0 keeps mode 0 so the hint is emptied.
        if (rating > 0.0f && rating <= 3.0f) {
            ratingMode = 3
        } else if (rating > 3.0f) {
            ratingMode = 5
        }

        when (ratingMode) {
            3 -> {
                val text = getApplication<Application>().getString(StringResourceIds.feedback_hint_text_below_three_rating)
                feedbackForm.hint = text
                notifyPropertyChanged()
            }
            5 -> {
                val text = getApplication<Application>().getString(StringResourceIds.feedback_hint_text_above_four_rating)
                feedbackForm.hint = text
                notifyPropertyChanged()
            }
            else -> {
                feedbackForm.hint = ""
                notifyPropertyChanged()
            }
        }
    }

    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        }

        // Empty text shows navigation again and any text hides it, whatever the current rating is;
        // the form's feedback is then replaced with the whole current text.
        override fun afterTextChanged(editable: Editable?) {
            val charCount = editable?.length
            if (charCount!! == 0) {
                setNavigationVisible(true)
            } else {
                setNavigationVisible(false)
            }
            editable?.let  {
                feedbackForm.feedback = editable.toString()
            }

            notifyPropertyChanged()
        }
    }
}
