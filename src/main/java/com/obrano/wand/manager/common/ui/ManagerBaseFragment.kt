package com.obrano.wand.manager.common.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.AnalyticsTracker
import app.account.UserSession
import com.obrano.wand.R
import com.obrano.wand.base.BaseHelperFragmentKT
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.common.ui.customview.MessageView
import com.obrano.wand.manager.common.ui.views.ManagerHeaderView
import com.obrano.wand.manager.home.ui.views.ManagerBottomMenu

abstract class ManagerBaseFragment : BaseHelperFragmentKT(), ManagerHeaderView.OnHeaderClickListener, AnalyticsTracker {

    @JvmField
    protected var headerView: ManagerHeaderView? = null
    private var container: ViewGroup? = null
    @JvmField
    protected var bottomMenu: ManagerBottomMenu? = null
    private var messageView: MessageView? = null
    private var emptyView: TextView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var contentFrame: FrameLayout? = null
    private var headerOffsetTop = 0
    private var headerOffsetBottom = 0

    override val isRootFragment : Boolean
        get() = parentFragment == null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver stays registered from onCreate to onDestroy, so a fragment with no view
        // still receives messages. showMessage drops those messages until messageView exists.
        val manager = LocalBroadcastManager.getInstance(requireContext())
        manager.registerReceiver(messageReceiver, IntentFilter("com.obrano.wand.showMessage"))
    }

    private fun showMessage(message: String?, icon: Int) {
        if (activity == null || messageView == null) return
        messageView?.show(message, icon)
    }

    /**
     * An action on a request went through: its message shows with the green check, as broadcast
     * messages do by default. requestId and requestType name the request for screens that follow
     * it up.
     */
    open fun onSuccess(message: String?, requestId: String?, requestType: String?) {
        showMessage(message, R.drawable.icon_green_check)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.mgr_base_fragment, container, false)
        bindContainer(view)
        return view

    }

    override fun onDestroy() {
        super.onDestroy()
        val instance = LocalBroadcastManager.getInstance(requireContext())
        instance.unregisterReceiver(messageReceiver)
    }

    override fun onLeftClick(view: View?) {
        onBackButton(view)
    }

    override fun onRightClick(view: View?) {

    }

    /** A tap on the header's middle view; screens that open something from it override this. */
    open fun onHeaderViewMiddleClick(v: View?) {
    }

    /**
     * The header's side taps go to listener, or to this screen when none is given. The header
     * routes only its side views, so a tap on its middle view (child 1, also once a custom view
     * takes its place) goes to onHeaderViewMiddleClick.
     */
    fun attachHeader(header: ManagerHeaderView?, listener: ManagerHeaderView.OnHeaderClickListener?) {
        header?.setListener(listener ?: this)
        val middleClick = View.OnClickListener { onHeaderViewMiddleClick(it) }
        header?.getChildAt(1)?.setOnClickListener(middleClick)
        header?.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (header.indexOfChild(child) == 1) child?.setOnClickListener(middleClick)
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
            }
        })
    }

    /**
     * Puts the bottom menu into the container with containerId unless it already stands in one;
     * selected (-1: none) is not read here: each screen marks its own tab.
     */
    fun addMenu(selected: Int, containerId: Int) {
        val menu = bottomMenu ?: return
        if (menu.parent == null) view?.findViewById<ViewGroup>(containerId)?.addView(menu)
    }

    /** Whether a signed-in session is held. */
    protected val isSessionValid: Boolean
        get() = UserSession.getSession()?.hasActiveSession() == true

    /** Once the session has run out, it is cleared and the sign-in screen opens. */
    protected fun handleSessionExpired() {
        if (isSessionValid) return
        UserSession.getSession()?.setSessionExpired(requireActivity().application, true)
    }

    /** Names the screen for analytics: the view is recorded under this name. */
    fun setScreenName(screenName: String?) {
        logScreen(screenName)
    }

    /** A pull on the content's refresh layout (R.id.swipe_refresh_layout) calls onRefresh. */
    fun setupContentView(contentView: View?) {
        swipeRefreshLayout = contentView?.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout?.setOnRefreshListener { onRefresh() }
        applyHeaderOffset()
    }

    /**
     * A header of height top lies over the content: the refresh spinner comes down from under it
     * and rests bottom further down.
     */
    fun setHeaderOffset(top: Int, bottom: Int) {
        headerOffsetTop = top
        headerOffsetBottom = bottom
        applyHeaderOffset()
    }

    private fun applyHeaderOffset() {
        val layout = swipeRefreshLayout ?: return
        if (headerOffsetTop == 0 && headerOffsetBottom == 0) return
        val size = layout.progressCircleDiameter
        layout.setProgressViewOffset(false, headerOffsetTop - size, headerOffsetTop + headerOffsetBottom + size)
    }

    /** Keeps the content clear of a header of height top over it and of bottom under it. */
    fun setContentOffset(top: Int, bottom: Int) {
        contentFrame?.let { it.setPadding(it.paddingLeft, top, it.paddingRight, bottom) }
    }

    /**
     * A list header (and the view under it, when given) lies over the list: the refresh spinner
     * comes down from under them.
     */
    fun styleListHeader(header: View, below: View?) {
        setHeaderOffset(listHeaderHeight(header, below), 0)
    }

    /** Keeps the list clear of the header (and the view under it) that lies over it. */
    fun decorateListHeader(header: View, below: View?) {
        setContentOffset(listHeaderHeight(header, below), 0)
    }

    private fun listHeaderHeight(header: View, below: View?): Int =
        UiUtils.measureHeight(header) + (below?.let { UiUtils.measureHeight(it) } ?: 0)

    /** Reloads the screen's data; screens with a refresh layout override it. */
    open fun onRefresh() {
    }

    /** Hides the refresh layout's spinner once the reload is done. */
    override fun stopRefreshing() {
        swipeRefreshLayout?.isRefreshing = false
    }

    /** Turns pull-to-refresh on or off, while the screen is busy or in selection mode. */
    override fun setRefreshEnabled(enabled: Boolean) {
        swipeRefreshLayout?.isEnabled = enabled
    }

    protected open fun onBackButton(view: View?) {
        // Back is routed through the activity, so its BackHandler and finish-the-task rules still
        // apply.
        requireActivity().onBackPressed()
    }


    private fun bindContainer(view: View) {
        container = view.findViewById(R.id.container)
    }

    private val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dispatchMessage(this@ManagerBaseFragment, intent)
        }
    }

    // Root fragments add the header, message view and bottom menu around the content.
    override fun createContentView(inflateView: View?): View? {
        val top: ViewGroup? = if (parentFragment == null) {
            val headerContainer: ViewGroup? = inflateView?.findViewById(R.id.header_container)
            val messageViewContainer: ViewGroup? = inflateView?.findViewById(R.id.message_view_container)
            headerView = LayoutInflater.from(requireActivity()).inflate(R.layout.manager_header_view, inflateView as ViewGroup, false) as ManagerHeaderView
            messageView = LayoutInflater.from(requireActivity()).inflate(R.layout.common_message_view, inflateView, false) as MessageView
            // With a header container, the message view goes into its own container. Otherwise
            // only the header is added to container, and the message view is attached later as an
            // overlay.
            if (headerContainer != null) {
                messageViewContainer?.addView(messageView)
                headerContainer.addView(headerView)
            } else container?.addView(headerView)
            headerView?.setListener(this)
            val bottomMenuContainer: ViewGroup? = inflateView.findViewById(R.id.menu_container)
            bottomMenu = LayoutInflater.from(requireActivity()).inflate(R.layout.mgr_bottom_menu, inflateView, false) as ManagerBottomMenu
            bottomMenu?.setAnalyticsListener(this)
            bottomMenuContainer?.addView(bottomMenu)
            messageViewContainer
        } else null
        val linearLayout = FrameLayout(requireContext())
        contentFrame = linearLayout
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        linearLayout.addView(super.createContentView(inflateView))
        // A FrameLayout draws later children on top, so the shadow and message view overlay the
        // content. This happens for nested fragments and for layouts without a message container.
        if (top == null && messageView != null) {
            linearLayout.addView(LayoutInflater.from(requireActivity()).inflate(R.layout.mgr_header_shadow_view, inflateView as ViewGroup,false))
            linearLayout.addView(messageView)
        }
        container?.addView(linearLayout, lp)
        // This returns null when the inflated layout has no R.id.container.
        return container?.rootView
    }

    /**
     * Shows the screen's empty state, the message under its icon, in place of the screen's content;
     * hideEmptyView brings the content back. Does nothing before the view exists.
     */
    override fun showEmptyView(message: String?, icon: Int) {
        val parent = container ?: return
        val view = emptyView ?: TextView(requireContext()).also {
            it.gravity = Gravity.CENTER
            parent.addView(it)
            emptyView = it
        }
        view.text = message
        // icon 0 shows the message alone
        view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        view.visibility = View.VISIBLE
        contentFrame?.getChildAt(0)?.visibility = View.GONE
    }

    fun showEmptyView(message: String?) {
        showEmptyView(message, 0)
    }

    override fun hideEmptyView() {
        emptyView?.visibility = View.GONE
        contentFrame?.getChildAt(0)?.visibility = View.VISIBLE
    }

    override fun trackEvent(screenName: String?, category: String?, action: String?) {
        logEvent(screenName, category, action)
    }

    /**
     * LocalBroadcastManager delivers within this process to every live ManagerBaseFragment, not
     * only to this one.
     */
    fun sendMessageBroadcast(message: String?, icon: Int) {
        val intent = Intent("com.obrano.wand.showMessage")
        intent.putExtra("message", message)
        intent.putExtra("icon", icon)
        val instance = LocalBroadcastManager.getInstance(requireActivity())
        instance.sendBroadcast(intent)
    }

    interface BackHandlerOwner {
        fun setBackHandler(backHandler: BackHandler?)
        fun clearBackHandler(backHandler: BackHandler?)
    }

    interface Marker

    interface BackHandler {
        fun handleBack()
    }


    interface MessageListener {
        fun onMessage(grant: String?)
    }

    interface ActionListener {
        fun onActionDone()
    }

    companion object {
        private fun dispatchMessage(fragment: ManagerBaseFragment, intent: Intent) {
            fragment.showMessage(
                intent.getStringExtra("message"),
                intent.getIntExtra("icon", R.drawable.icon_green_check)
            )
        }
    }
}
