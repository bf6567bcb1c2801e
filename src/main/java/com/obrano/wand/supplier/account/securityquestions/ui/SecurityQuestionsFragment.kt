/*
 * Shows a form of three security answers, either to answer questions (mode 1) or to view and edit
 * saved answers (other modes), and keeps the focused answer visible above the soft keyboard.
 * onCreate reads the mode and token from the arguments. onCreateView then inflates the binding,
 * builds the view model and subscribes to its LiveData, and after that onActivityCreated attaches
 * the scroll, focus and layout listeners and the input filters and schedules the data load. A
 * global layout listener writes visibleFrameHeight, keyboardThreshold and keyboardVisible, which
 * the focus listeners and scroll helpers read to decide whether to scroll. Picked questions arrive
 * as ObserverRegistry events, registered in onResume and unregistered in onDestroy.
 */
package com.obrano.wand.supplier.account.securityquestions.ui

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.databinding.AccountFormBinding2
import app.forms.FormCallbacks as SecurityQuestionsEventListener
import app.securityquestions.SecurityQuestionsViewModel
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import app.binding.adapters.ViewHelper
import com.obrano.wand.R
import com.obrano.wand.supplier.account.securityquestions.model.SecurityQuestionsResponse
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.ui.BaseFragment

class SecurityQuestionsFragment : BaseFragment(), ObserverRegistry.Observer {
    /**
     * Read from ARG_PARAM1: 1 marks answer-only mode and loads fresh questions, while any other
     * value loads saved answers. initViewModel sets a subtitle only for 0 to 3.
     */
    private var mode = 0
    private lateinit var viewModel: SecurityQuestionsViewModel
    /**
     * Mirrors the latest editModeLive value and is exposed through isSubmitActive.
     */
    private var submitActive = false
    private lateinit var binding: AccountFormBinding2
    private lateinit var eventListener: SecurityQuestionsEventListener
    /**
     * Set to true only in onCreate when mode is 1.
     */
    var isAnswerOnly: Boolean = false
        private set
    /**
     * Height of the window's visible display frame, written on each global layout pass. It stays 0
     * until the first pass, so isOutOfVisibleFrame then reports any view whose bottom is below 0
     * as out of frame.
     */
    private var visibleFrameHeight = 0
    private var keyboardVisible = false
    /**
     * Records the last answer field that gained focus. The global layout listener reads it to
     * choose which field to scroll.
     */
    private var focusedIndex = 0 // 0:none, 1:answer1, 2:answer2, 3:answer3

    // Track keyboard visibility threshold
    private var keyboardThreshold = 0
    /**
     * Built in onCreateView by createScrollListener, before onActivityCreated registers it.
     * onDestroyView removes this same instance.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * Kept so onDestroyView can remove the exact instance that registerGlobalLayoutListener added
     * to the decor view.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Taken from ARG_PARAM2 and passed to the view model through setToken.
     */
    private var fpToken = ""

    /**
     * When an answer field gains focus, it records the index and, 10 ms later on the main looper,
     * scrolls 200 px if the frame looks shrunk by the keyboard and the field is off-frame. It then
     * notifies the view model. On losing focus the field returns to its normal state. For the
     * first field the background change runs inside the delayed block, while for the other two it
     * runs immediately.
     */
    private fun setupFocusListeners() {
        binding.firstEdit.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                focusedIndex = 1
                Handler(Looper.getMainLooper()).postDelayed({
                    // visibleFrameHeight below keyboardThreshold means the frame is more than 150
                    // px shorter than the root. For example, a root of 2000 gives a threshold of
                    // 1850, so a visible frame of 1200 passes the check.
                    if (visibleFrameHeight < keyboardThreshold) {
                        // Only scroll if the security answer field is actually blocked
                        if (isOutOfVisibleFrame(binding.firstAnswerLayout)) {
                            // Scrolls a fixed 200 px per check, so a field further off-frame may
                            // need later focus, layout or entry events to come fully into view.
                            binding.formScroll.smoothScrollBy(0, 200)
                        }
                    }
                    binding.firstAnswerLayout.setEditTextBackground(false)
                    viewModel.onAnswer1Changed()
                }, 10)
            } else {
                binding.firstAnswerLayout.setNormalState()
            }
        }
        binding.secondEdit.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                focusedIndex = 2
                Handler(Looper.getMainLooper()).postDelayed({
                    if (visibleFrameHeight < keyboardThreshold) {
                        // Only scroll if the security answer field is actually blocked
                        if (isOutOfVisibleFrame(binding.secondAnswerLayout)) {
                            binding.formScroll.smoothScrollBy(0, 200)
                        }
                    }
                    viewModel.onAnswer2Changed()
                }, 10)
                binding.secondAnswerLayout.setEditTextBackground(false)
            } else {
                binding.secondAnswerLayout.setNormalState()
            }
        }
        binding.thirdEdit.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                focusedIndex = 3
                Handler(Looper.getMainLooper()).postDelayed({
                    if (visibleFrameHeight < keyboardThreshold) {
                        // Only scroll if the security answer field is actually blocked
                        if (isOutOfVisibleFrame(binding.thirdAnswerLayout)) {
                            binding.formScroll.smoothScrollBy(0, 200)
                        }
                    }
                    viewModel.onAnswer3Changed()
                }, 10)
                binding.thirdAnswerLayout.setEditTextBackground(false)
            } else {
                binding.thirdAnswerLayout.setNormalState()
            }
        }
    }

    /**
     * Pairs with unregisterScrollListener. Both pass the same scrollListener reference.
     */
    private fun registerScrollListener() {
        binding.formScroll.viewTreeObserver
            .addOnScrollChangedListener(scrollListener)
    }

    /**
     * Uses the fragment itself as lifecycle owner for every observer. Several observers ignore
     * their values.
     */
    private fun observeViewModel() {
        viewModel!!.savedAnswersResult
            .observe(this) { r: SecurityQuestionsResponse -> viewModel!!.setHeaderBackgroundColor(R.color.transparent_supplier) }

        viewModel!!.questionsResult
            .observe(this) { r: SecurityQuestionsResponse -> viewModel!!.setHeaderBackgroundColor(R.color.transparent_supplier) }

        viewModel!!.saveResult
            .observe(this) { r: BaseResponse -> }

        viewModel!!.statusMessage
            .observe(this) { msg: String -> }

        // Switches the header's right action between a tick with "submit" and an edit icon with
        // "edit". setEnabledState(false) is called only when edit mode turns on.
        viewModel!!.editModeLive.observe(this) { isActive: Boolean ->
            if (isActive) {
                submitActive = true
                context?.let {
                    viewModel!!.setHeaderRightImage(ContextCompat.getDrawable(it, R.drawable.ic_right_tick), getString(R.string.submit)
                )
                }

                viewModel!!.setEnabledState(false)
            } else {
                submitActive = false
                context?.let {
                    viewModel!!.setHeaderRightImage(
                    ContextCompat.getDrawable(it, R.drawable.ic_edit_supplier),
                    getString(R.string.edit)
                )
                }

            }
            // Runs for both branches so bound views pick up the new header and enabled state.
            viewModel!!.notifyPropertyChanged()
        }

        // An empty string clears the field's error state, and any other text is shown as that
        // field's error. error2 and error3 follow the same rule.
        viewModel!!.error1.observe(this) { t: String ->
            if (t.isEmpty()) {
                binding.firstAnswerLayout.resetState()
            } else {
                binding.firstAnswerLayout.setError(t)
            }
        }
        viewModel!!.error2.observe(this) { t: String ->
            if (t.isEmpty()) {
                binding.secondAnswerLayout.resetState()
            } else {
                binding.secondAnswerLayout.setError(t)
            }
        }
        viewModel!!.error3.observe(this) { t: String ->
            if (t.isEmpty()) {
                binding.thirdAnswerLayout.resetState()
            } else {
                binding.thirdAnswerLayout.setError(t)
            }
        }

        viewModel!!.submitEnabledLive.observe(this) { isEnabled: Boolean -> }
        // The Boolean value is unused. Each emission schedules an off-frame scroll check for that
        // field, without the keyboard threshold test that the focus listeners apply.
        viewModel!!.answer1Entered.observe(this) { t: Boolean ->
            Handler(Looper.getMainLooper()).postDelayed({
                if (isOutOfVisibleFrame(binding.firstAnswerLayout)) {
                    binding.formScroll.smoothScrollBy(0, 200)
                }
            }, 10)
        }
        viewModel!!.answer2Entered.observe(this) { t: Boolean ->
            Handler(Looper.getMainLooper()).postDelayed({
                if (isOutOfVisibleFrame(binding.secondAnswerLayout)) {
                    binding.formScroll.smoothScrollBy(0, 200)
                }
            }, 10)
        }
        viewModel!!.answer3Entered.observe(this) { t: Boolean ->
            Handler(Looper.getMainLooper()).postDelayed({
                if (isOutOfVisibleFrame(binding.thirdAnswerLayout)) {
                    binding.formScroll.smoothScrollBy(0, 200)
                }
            }, 10)
        }
    }

    /**
     * Forwards every scroll position to onContentScrolled. Once the scroll passes header_height,
     * it reapplies the view model's title text on each further scroll event.
     */
    private fun createScrollListener() {
        scrollListener = ViewTreeObserver.OnScrollChangedListener {
            val scrollY = binding.formScroll.scrollY
            onContentScrolled(scrollY)
            if (scrollY > resources.getDimension(R.dimen.header_height)) {
                viewModel!!.setTitleText(viewModel!!.titleText)
            }
        }
    }

    /**
     * Scopes the view model to this fragment. It needs eventListener, mode and fpToken already
     * set, which onCreate and the start of onCreateView ensure. The header always starts with the
     * edit icon.
     */
    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this)
            .get(SecurityQuestionsViewModel::class.java)
        viewModel!!.setListener(eventListener)
        viewModel!!.setMode(mode)
        viewModel!!.setToken(fpToken)
        context?.let {
            viewModel!!.setHeaderRightImage(
            ContextCompat.getDrawable(it, R.drawable.ic_edit_supplier),
            getString(R.string.edit)
        )
        }

        when (mode) {
            1 -> {
                viewModel!!.setShowLeftIcon(true)
                viewModel!!.subtitle.set(getString(R.string.submit))
            }
            // Any mode outside 0 to 3 leaves the subtitle unset.
            0, 2, 3 -> viewModel!!.subtitle.set(getString(R.string.contact_helpdesk))
        }
        viewModel!!.setShowOptionalIcon(true)
    }

    /**
     * Compares the view's on-screen rectangle with the top of the screen and with
     * visibleFrameHeight. For example, a bottom of 1300 against a frame height of 1200 returns
     * true. The non-null assertion throws if ViewHelper returns no rectangle.
     */
    private fun isOutOfVisibleFrame(view: View): Boolean {
        val rect = ViewHelper.getRectOnScreen(view)!!
        return rect.top < 0 || rect.bottom > visibleFrameHeight
    }

    /**
     * The first filter rejects the whole inserted text if any character in it is a surrogate or an
     * OTHER_SYMBOL, so pasting "abc" followed by an emoji inserts nothing. Returning null accepts
     * the text unchanged. The length filter then caps each answer at 50 characters.
     */
    private fun setupInputFilters() {
        // Rejects surrogate characters (emoji) and other symbols
        val noSpecialCharsFilter = InputFilter { source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
            for (i in start until end) {
                val type = Character.getType(source!![i])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return@InputFilter ""
                }
            }
            null
        }
        val lengthFilter =
            InputFilter.LengthFilter(50)
        binding.firstEdit.filters = arrayOf<InputFilter>(noSpecialCharsFilter, lengthFilter)
        binding.secondEdit.filters = arrayOf<InputFilter>(noSpecialCharsFilter, lengthFilter)
        binding.thirdEdit.filters = arrayOf<InputFilter>(noSpecialCharsFilter, lengthFilter)
    }

    private fun unregisterScrollListener() {
        binding.formScroll.viewTreeObserver
            .removeOnScrollChangedListener(scrollListener)
    }

    /**
     * Adds nothing if the activity or its decor view is missing, and globalLayoutListener then
     * stays null. On each pass it measures the visible frame and sets the threshold to the root
     * height minus 150. From the second pass on, it flags the keyboard as visible when the height
     * dropped by more than 150 since the previous pass. For example, 1800 then 1100 gives true
     * because 1800 > 1250. An unchanged 1100 on the next pass gives false, so the flag is true
     * only on the pass where the shrink happened.
     */
    private fun registerGlobalLayoutListener() {
        val rootView = activity?.window?.decorView
        if (rootView != null) {
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                private var lastHeight = 0
                private val visibleFrame = Rect()

                override fun onGlobalLayout() {
                    rootView.getWindowVisibleDisplayFrame(visibleFrame)
                    val currentHeight = visibleFrame.height()
                    // Keyboard visibility threshold
                    keyboardThreshold =
                        rootView.height - 150
                    visibleFrameHeight = currentHeight

                    if (lastHeight != 0) {
                        // Detect keyboard open/close
                        keyboardVisible =
                            lastHeight > currentHeight + 150 // Significant layout shrink indicates keyboard opened
                        // Keyboard is open: scroll the focused answer into view
                        if (keyboardVisible) {
                            when (focusedIndex) {
                                1 -> scrollFirstAnswerIntoView()
                                2 -> scrollSecondAnswerIntoView()
                                3 -> scrollThirdAnswerIntoView()
                            }
                        }
                    }
                    lastHeight = currentHeight
                }
            }
            globalLayoutListener = listener
            rootView.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        }
    }

    /**
     * Same delayed off-frame check as the focus listeners, without the threshold test. The other
     * two helpers differ only in the field they check.
     */
    private fun scrollFirstAnswerIntoView() {
        Handler(Looper.getMainLooper())
            .postDelayed({
                if (isOutOfVisibleFrame(binding.firstAnswerLayout)) {
                    binding.formScroll.smoothScrollBy(0, 200)
                }
            }, 10)
    }

    private fun scrollSecondAnswerIntoView() {
        Handler(Looper.getMainLooper())
            .postDelayed({
                if (isOutOfVisibleFrame(binding.secondAnswerLayout)) {
                    binding.formScroll.smoothScrollBy(0, 200)
                }
            }, 10)
    }

    private fun scrollThirdAnswerIntoView() {
        Handler(Looper.getMainLooper())
            .postDelayed({
                if (isOutOfVisibleFrame(binding.thirdAnswerLayout)) {
                    binding.formScroll.smoothScrollBy(0, 200)
                }
            }, 10)
    }

    /**
     * Runs after onCreateView has built the binding and scroll listener, so the registrations
     * below have real targets. The load is delayed 100 ms and skipped if the context is gone by
     * then.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registerScrollListener()
        viewModel!!.setHeaderBackgroundColor(R.color.transparent_supplier)
        if (mode == 1) {
            Handler(Looper.getMainLooper()).postDelayed({ context?.let { viewModel!!.loadQuestions(it) } }, 100)
        } else {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    context?.let {
                        // Saved answers are requested for the stored newUserId, converted to a
                        // string.
                        viewModel!!.loadSavedAnswers(it, UserPreferenceManager.getInstance(it).newUserId.toString())
                    }


                }, 100
            )
        }
        setupFocusListeners()
        registerGlobalLayoutListener()
        setupInputFilters()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to String fails if the arguments hold no string under ARG_PARAM2. newInstance
        // always stores one.
        if (arguments != null) {
            mode = arguments!!.getInt(ARG_PARAM1)
            fpToken = arguments?.getString(ARG_PARAM2) as String
            if (mode == 1) isAnswerOnly =
                true
        }
        initFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.security_questions_fragment, container, false)
        // The cast throws if the returned listener is not a FormCallbacks. It has to run before
        // initViewModel, which hands the listener to the view model.
        eventListener = getListener(31) as SecurityQuestionsEventListener
        initViewModel()
        observeViewModel()
        createScrollListener()
        binding.model = viewModel
        setupContentView(binding.getRoot(), true, viewModel, 1, R.color.ghost_white)
        return view
    }

    /**
     * Registration happens on each resume, but unregistration happens only in onDestroy, so events
     * can arrive while the fragment is paused. onEvent guards with isAdded.
     */
    override fun onResume() {
        super.onResume()
        ObserverRegistry.getInstance()
            .registerObserver(ObserverDataType.ON_SECURITY_QUESTION_SELECTED, this)
    }



    /**
     * Delegates to the view model's save handler.
     */
    fun save() {
        viewModel!!.onSaveClick()
    }

    /**
     * Ignores the event when the fragment is detached, the type differs, the bundle is null or no
     * question is present. A missing label becomes an empty string.
     */
    override fun onEvent(type: ObserverDataType?, data: Bundle?) {
        if (!isAdded) return
        if (type == ObserverDataType.ON_SECURITY_QUESTION_SELECTED && data != null) {
            val question = data.getString("security_question")
            if (question != null) {
                val label = data.getString("security_question_label") ?: ""
                viewModel!!.onQuestionSelected(question, label)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ObserverRegistry.getInstance()
            .unregisterObserver(ObserverDataType.ON_SECURITY_QUESTION_SELECTED, this)
    }

    /**
     * Removes the listeners while the views and window are still reachable, then clears the
     * reference.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the same listener instances that onActivityCreated added.
        unregisterScrollListener()
        globalLayoutListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
    }

    /**
     * Returns "Answer Security Questions" only for mode 1, and "Update Security Questions" for
     * every other mode.
     */
    public override fun getScreenName(): String {
        return if (mode == 1)
            "Answer Security Questions"
        else
            "Update Security Questions"
    }

    /**
     * Read-only view of submitActive, which tracks whether edit mode is on.
     */
    val isSubmitActive: Boolean
        get() = submitActive

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        /**
         * Packs the mode and token into the arguments that onCreate reads back.
         */
        fun newInstance(mode: Int, fpToken: String): SecurityQuestionsFragment {
            val fragment = SecurityQuestionsFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_PARAM1, mode)
            bundle.putString(ARG_PARAM2, fpToken)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
