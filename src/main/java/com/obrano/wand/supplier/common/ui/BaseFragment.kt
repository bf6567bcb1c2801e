package com.obrano.wand.supplier.common.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.transition.TransitionInflater
import app.billing.BillingNavigator
import app.billing.dialogs.BillingLineDialogPresenter
import app.billing.dialogs.CreateBillingDialogPresenter
import app.billing.dialogs.CustomFieldPresenter
import app.binding.adapters.HomeCardActions
import app.binding.adapters.HomeUiHelper
import app.candidates2.CandidateFlowNavigator
import app.binding.adapters.SecondaryUiHelper
import app.common.host.ActivityHostFragment
import app.common.viewmodel.HeaderViewModel
import app.contact.ContactNavigator
import app.databinding.AppBarContentBinding
import app.engagement.EngagementNavigator2
import app.expense.ExpenseDetailsPresenter
import app.forms.AnswerPromptPresenter
import app.forms.SecurityQuestionPresenter
import app.home.navigation2.HomeNavigator
import app.listeners.PresenterProvider
import app.home.navigation.HomeNavigator as HomeContainerNavigator
import app.login.LoginNavigator
import app.passwordrecovery.view.HomeRecoveryPresenter
import app.passwordrecovery.view.SettingsRecoveryPresenter
import app.passwordrecovery2.PasswordRecoveryNavigator
import interviewlist.InterviewsListNavigator
import app.profile2.ProfileAttachmentPresenter
import app.quotes.view.QuoteDetailNavigator
import app.requestdetail.RequestDetailNavigator
import app.requests2.RequestsNavigator
import app.support.menu.SupportMenu
import app.ui.bridge.ActivityNavigator
import app.ui.bridge.CandidateActions
import app.ui.bridge.MessageNavigator
import app.workers.nav.CandidateNavigator
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.utils.AppNavigator
import dagger.hilt.EntryPoints
import engagement.actions.EngagementActions
import engagements.EngagementNavigator
import engagements.RejectReasonPopup
import home.search.callback.SearchCallbackImpl
import interview.InterviewActions
import interview.controllers.CandidateNoticeController
import interview.controllers.InterviewCardController
import interview.controllers.InterviewRescheduleController
import ui.flow.SessionExitHandler

/**
 * Base of the supplier fragments. onCreateView returns a frame with the header bar; a subclass
 * puts its own layout into it with setupContentView. getListener hands out the navigator that
 * serves a screen's events, by the screen's listener number.
 */
abstract class BaseFragment : Fragment() {

    private var baseBinding: AppBarContentBinding? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var headerState: HeaderViewModel? = null

    /**
     * The hosting activity's navigator; null when the activity is not a supplier BaseActivity.
     */
    val navigator: AppNavigator?
        get() = (activity as? BaseActivity)?.appNavigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: AppBarContentBinding =
                DataBindingUtil.inflate(inflater, R.layout.common_base_fragment_supplier, container, false)
        baseBinding = binding
        return binding.root
    }

    /**
     * Places view in the content frame. The header bar shows when useToolbar is set and takes
     * its state from viewModel; backArrowVisible 1 shows its back arrow. background is a colour id
     * for the whole screen (0 keeps the layout's). Without viewModel the header keeps the state
     * given to setHeaderViewModel.
     */
    fun setupContentView(view: View?, useToolbar: Boolean = isToolbarEnabled, viewModel: HeaderViewModel? = null,
                         backArrowVisible: Int = 1, background: Int = 0) {
        val binding = baseBinding ?: return
        binding.contentFrame.removeAllViews()
        view?.let { binding.contentFrame.addView(it) }
        binding.appBar.visibility = if (useToolbar) View.VISIBLE else View.GONE
        // A screen that gives no header state gets a plain one: the base layout's bindings read
        // its title and colours.
        val header = viewModel ?: headerState ?: HeaderViewModel(requireActivity().application).also { headerState = it }
        header?.setShowLeftIcon(backArrowVisible != 1)
        // The header's back arrow (HeaderViewModel.onBackClick) goes back through the activity.
        header?.setBackPressHandler { activity?.onBackPressed() }
        binding.setToolbarState(header)
        if (background != 0) {
            binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), background))
        }
        binding.lifecycleOwner = viewLifecycleOwner
    }

    /** Whether setupContentView shows the header bar when not told; a screen without one overrides it. */
    open val isToolbarEnabled: Boolean
        get() = true

    /**
     * Called as the screen's content scrolls to scrollY (px): the header bar casts its shadow only
     * while content lies under it.
     */
    fun onContentScrolled(scrollY: Int) {
        baseBinding?.appBar?.elevation = if (scrollY > 0) resources.displayMetrics.density * 4 else 0f
    }

    /** The header state setupContentView binds when it is given none. */
    fun setHeaderViewModel(viewModel: HeaderViewModel?) {
        headerState = viewModel
    }

    /**
     * Returns a new navigator for the listener number id, bound to the hosting activity, or null
     * for a number no navigator serves.
     */
    fun getListener(id: Int): Any? {
        val context = requireActivity()
        val fragmentManager = context.supportFragmentManager
        val app = context.application
        return when (id) {
            1 -> HomeContainerNavigator(context, childFragmentManager, app)
            2 -> HomeNavigator(context, fragmentManager, app, this)
            4 -> InterviewCardController(context, fragmentManager, app)
            6 -> LoginNavigator(context, fragmentManager, app)
            11 -> SupportMenu(context, fragmentManager, app)
            12 -> SearchCallbackImpl(context, fragmentManager, app, context,
                    EntryPoints.get(app, PresenterProvider::class.java).presenter)
            13 -> PasswordRecoveryNavigator(context, fragmentManager, app)
            14 -> ProfileAttachmentPresenter(context, fragmentManager, app)
            15 -> ActivityHostFragment(context, fragmentManager, app)
            16 -> ExpenseDetailsPresenter(context, fragmentManager, app)
            17 -> ActivityNavigator(context, fragmentManager, app)
            18 -> InterviewActions(context, fragmentManager, app)
            19 -> CandidateNavigator(context, fragmentManager, app)
            20 -> CandidateActions(context, fragmentManager, app)
            21 -> CandidateNoticeController(context, fragmentManager, app)
            22 -> InterviewsListNavigator(context, fragmentManager, app)
            24 -> EngagementActions(context, fragmentManager, app)
            25 -> RequestDetailNavigator(context, fragmentManager, app)
            26 -> SessionExitHandler(context, fragmentManager, app)
            27 -> ContactNavigator(context, fragmentManager, app)
            28 -> MessageNavigator(context, fragmentManager, app)
            29 -> InterviewRescheduleController(context, fragmentManager, app)
            30 -> SecondaryUiHelper(context, fragmentManager, app)
            31 -> AnswerPromptPresenter(context, fragmentManager, app)
            32 -> SecurityQuestionPresenter(context, fragmentManager, app)
            33 -> HomeCardActions(context, fragmentManager, app)
            34 -> CandidateFlowNavigator(context, fragmentManager, app, this)
            35 -> CustomFieldPresenter(context, fragmentManager, app, this)
            36 -> HomeUiHelper(context, fragmentManager, app)
            37 -> EngagementNavigator2(context, fragmentManager, app)
            38 -> RequestsNavigator(context, fragmentManager, app)
            39 -> BillingNavigator(context, fragmentManager, app)
            40 -> QuoteDetailNavigator(context, fragmentManager, app)
            41 -> EngagementNavigator(context, fragmentManager, app)
            42 -> BillingLineDialogPresenter(context, fragmentManager, app, this)
            43 -> CreateBillingDialogPresenter(context, fragmentManager, app)
            44 -> CustomFieldPresenter(context, fragmentManager, app, this)
            45 -> SettingsRecoveryPresenter(context, fragmentManager, app)
            46 -> HomeRecoveryPresenter(context, fragmentManager, app)
            48 -> RejectReasonPopup(context, fragmentManager, app)
            else -> null
        }
    }

    /**
     * A pull on layout calls onRefresh. A null layout leaves the screen without pull-to-refresh.
     */
    fun setupSwipeRefresh(layout: SwipeRefreshLayout?) {
        swipeRefreshLayout = layout
        layout?.setOnRefreshListener { onRefresh() }
    }

    /** Reloads the screen's data; screens with a refresh layout override it. */
    open fun onRefresh() {
    }

    /** True when the screen handles the back press itself. */
    open fun shouldInterceptBack(): Boolean = false

    /**
     * Hides the base frame's progress view and stops a pull's spinner: a pull hands its waiting to
     * the screen's own loader (RequestsFragment.onRefresh), whose answer, or error, then ends it.
     */
    fun dismissProgress() {
        baseBinding?.headerPanel?.root?.visibility = View.GONE
        stopRefreshing()
    }

    /** Shows or hides the refresh layout's spinner, when the screen has one. */
    fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout?.isRefreshing = refreshing
    }

    fun stopRefreshing() {
        setRefreshing(false)
    }

    /** True while the fragment is shown and, inside a pager, is the page in view. */
    fun isVisibleToUser(): Boolean = isVisible && userVisibleHint

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        onUserVisibilityChanged(isVisibleToUser)
    }

    /** Called when a pager shows or hides this page. */
    open fun onUserVisibilityChanged(isVisible: Boolean) {
    }

    /** Called by a hosting screen when it is shown or hidden. */
    open fun onParentVisibilityChanged(visible: Boolean) {
    }

    /**
     * Gives the screen a shared-element enter transition (a move lasting getTransitionDuration()),
     * for screens opened from a card or row that names a shared view.
     */
    fun setupTransitions() {
        sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(android.R.transition.move).setDuration(getTransitionDuration())
    }

    /** How long the enter transition runs, in ms; screens wait this long before loading. */
    fun getTransitionDuration(): Long = 300L

    /**
     * Start-up shared by the screens that call it from onCreate: records that the screen was shown.
     */
    fun initFragment() {
        trackScreenView()
    }

    /**
     * Called once the screen's view model is set up; a screen overrides it to act at that point.
     */
    open fun onViewModelInitialized() {
    }

    /**
     * The name this screen is tracked under; the fragment's class name unless a screen gives its own.
     */
    open fun getScreenName(): String = javaClass.simpleName

    /**
     * Records that this screen was shown, under its screen name unless another name is given.
     */
    fun trackScreenView(name: String = getScreenName()) {
        Log.i("Screen", name)
    }

    fun trackEvent(category: String, action: String) {
        Log.i("Event", "$category: $action")
    }
}
