/*
 * Hosts the supplier home screen: a bottom navigation bar whose tab selections call the refresh
 * listener, and a side drawer whose rows come from MenuViewModel. onCreateView inflates the
 * binding and wires the view model and listeners. onViewCreated posts initialize, which sets up
 * the tabs, the drawer and the LiveData observers. onActivityCreated and onResume schedule delayed
 * menu reloads. Drawer labels reach onMessage, which either calls the MenuClickListener or
 * switches tabs through selectedItemId, and that selection runs onNavigationItemSelected.
 */
package com.obrano.wand.supplier.common.homecontainer.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obrano.wand.R
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.ui.PendoHelper
import com.obrano.wand.account.fingerprint.BioMetricOnBoardingDialogFragment
import com.obrano.wand.account.fingerprint.FingerPrintAuthenticationDialog
import com.obrano.wand.supplier.account.profile.model.ProfileResponse
import com.obrano.wand.supplier.common.ui.BaseFragment
import com.obrano.wand.supplier.home.ui.HomeFragment
import billing.ui2.MenuAdapter
import app.callbacks2.StringListener
import app.config2.AppConfig
import app.databinding.MainNavigationBinding
import app.util3.DeviceInfo
import app.common.RefreshableView as HomeContainerEventListener
import app.support.menu.MenuClickListener
import app.badge.BadgeBase
import com.obrano.wand.account.fingerprint.BioMetricOnBoardingEventListener
import app.profile.UserProfileRepository
import app.account2.SessionManager
import app.binding.adapters.ViewHelper
import app.common.viewmodel.MenuViewModel
import java.util.HashMap

/**
 * Passed to MenuAdapter as its third argument, so drawer rows are handled by onMessage.
 */
class HomeContainerFragment : BaseFragment(), StringListener {

    private lateinit var binding: MainNavigationBinding
    private lateinit var homeContainerViewModel: MenuViewModel
    private lateinit var homeContainerEventListener: HomeContainerEventListener
    /**
     * Written by setPendingEngagements and used up by the engagements tab, which passes it to
     * setRefreshing and then resets it to false, so only the next selection sees true.
     */
    private var pendingEngagements = false
    private var menuClickListener: MenuClickListener? = null
    /**
     * Set when the delayed onboarding show fires after the state is saved; onResume clears it and
     * runs the checks again.
     */
    private var pendingBioMetricOnBoarding = false

    /**
     * The returned Boolean tells the bar whether to mark the item selected, so an unknown id
     * returns false and leaves the current selection in place.
     */
    private val onNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item -> onNavigationItemSelected(item) }

    /**
     * Needs both material label ids in the item view, because a missing label throws on the
     * typeface access. Callers run applyAllItemTypefaces first, so only this item keeps the
     * selected typeface.
     */
    private fun applySelectedItemTypeface(selectedItem: MenuItem) {
        val itemView = binding.bottomNavigation.findViewById<View>(selectedItem.itemId)
        val largeLabel = itemView.findViewById<TextView>(R.id.navigation_bar_item_large_label_view)
        val smallLabel = itemView.findViewById<TextView>(R.id.navigation_bar_item_small_label_view)
        largeLabel.typeface = ViewHelper.selectedTypeface(requireContext())
        smallLabel.typeface = ViewHelper.selectedTypeface(requireContext())
    }

    /**
     * When onboarding finishes, the fingerprint-alert flag is saved, and 300 ms later the
     * authentication dialog opens. Nothing is shown if the activity is gone.
     */
    private fun showBioMetricOnBoarding() {
        BioMetricOnBoardingDialogFragment().also {
            it.setEventListener(object : BioMetricOnBoardingEventListener {
                override fun onOnboardingFinished() {
                    context?.let { c -> PreferenceStore.getInstance(c).isFingerPrintAlertShown = true }
                    Handler(Looper.getMainLooper()).postDelayed({
                        showFingerPrintAuthentication()
                    }, 300)
                }
            })
            it.isCancelable = false
            activity?.supportFragmentManager?.let { manager -> it.show(manager, "") }
        }
    }

    /**
     * Proceeds only when touch ID is enabled in the session and the device reports biometrics. It
     * is called from onViewCreated, and from onResume when an earlier show was deferred.
     */
    private fun maybeShowBioMetricOnBoarding() {
        // Showing a dialog after the state is saved throws IllegalStateException. This check runs
        // now and again when the delayed show fires.
        if (isStateSaved.not() && SessionManager.isTouchIdEnabled &&
            activity?.application?.let { DeviceInfo.helper.isBiometricAvailable(it) } == true
        ) {
            // With no context, shown falls back to false, so the delayed show is still scheduled,
            // but its flag write is then skipped.
            val shown = context?.let {
                PreferenceStore.getInstance(it).isBioMetricOnBoardingShown
            } ?: false
            // The flag is saved when the delayed show runs, so onboarding is offered at most once,
            // even if the dialog is dismissed. A show skipped after the state is saved runs on resume.
            if (!shown) {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isStateSaved) {
                        pendingBioMetricOnBoarding = true
                    } else {
                        context?.let { c -> PreferenceStore.getInstance(c).isBioMetricOnBoardingShown = true }
                        showBioMetricOnBoarding()
                    }
                }, 500)
            }
        }
    }

    /**
     * Shown without cancel on the activity's fragment manager; with no activity, nothing happens.
     */
    private fun showFingerPrintAuthentication() {
        FingerPrintAuthenticationDialog.newInstance(1)
            .let {
                it.isCancelable = false
                activity?.supportFragmentManager?.let { manager -> it.show(manager, "") }
            }
    }

    /**
     * Runs on every profileResponse emission, so each one starts a new session. A missing userId
     * becomes an empty string, and build is Production if either the production or the wandeu flag
     * is true, otherwise Staging. For example, production false and wandeu true still give
     * Production.
     */
    private fun setupAnalytics(response: ProfileResponse?) {
        val profileAttributes = HashMap<String, String>()
        profileAttributes["userId"] = response?.userId ?: ""
        profileAttributes["userType"] = "Supplier"
        profileAttributes["build"] = if (resources.getBoolean(R.bool.production) || resources.getBoolean(R.bool.wandeu)) "Production" else "Staging"
        profileAttributes["domain"] = AppConfig.getInstance(requireActivity().application).getValue("base_url")
        PendoHelper.factory.startSession(
            requireActivity().application,
            null,
            response?.companyName,
            profileAttributes,
            null
        )
    }

    /**
     * Called only from the menuResponse observer, and only when the production flag is set.
     */
    private fun endAnalytics() {
        PendoHelper.factory.endSession(requireActivity().application)
    }

    /**
     * Resets both labels of every item to the default typeface, both at setup and before the
     * selected item is restyled.
     */
    private fun applyAllItemTypefaces() {
        val menu = binding.bottomNavigation.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val itemView = binding.bottomNavigation.findViewById<View>(item.itemId)
            val largeLabel = itemView.findViewById<TextView>(R.id.navigation_bar_item_large_label_view)
            val smallLabel = itemView.findViewById<TextView>(R.id.navigation_bar_item_small_label_view)
            largeLabel.typeface = ViewHelper.defaultTypeface(requireContext())
            smallLabel.typeface = ViewHelper.defaultTypeface(requireContext())
        }
    }

    /**
     * Does nothing when detached. It relies on homeContainerViewModel, which setupBinding assigns
     * in onCreateView, before any caller here runs.
     */
    fun refreshMenu(updateOutboundService: Boolean = false) {
        if (activity == null) return
        if (updateOutboundService) UserProfileRepository.clearProfile()
        activity?.application?.let {
            homeContainerViewModel.loadMenuItems(it)
        }
    }

    /**
     * The listener cast runs before matching, so it runs for every label, and a wrong type throws.
     * With no context, every branch value is null, so no label matches. Most branches close the
     * drawer 100 ms later while acting at once; sign out goes to the view model and leaves the
     * drawer as it is.
     */
    override fun onMessage(label: String) {
        val listener = getListener(11) as MenuClickListener
        when (label) {
            context?.getString(R.string.profile_all_caps) -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.drawer.closeDrawer(GravityCompat.START)
                }, 100)
                listener.onProfileSelected()
            }

            context?.getString(R.string.settings_all_caps) -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.drawer.closeDrawer(GravityCompat.START)
                }, 100)
                listener.onSettingsSelected()
            }

            context?.getString(R.string.support_center_all_caps) -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.drawer.closeDrawer(GravityCompat.START)
                }, 100)
                listener.onSupportCenterSelected()
            }

            context?.getString(R.string.send_feedback_all_caps) -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.drawer.closeDrawer(GravityCompat.START)
                }, 100)
                listener.onSendFeedbackSelected()
            }

            context?.getString(R.string.sign_out_all_caps) -> {
                homeContainerViewModel.handleMenuClick(requireContext())
            }

            // Setting selectedItemId runs onNavigationItemSelected, just as a tap on that tab
            // would.
            context?.getString(R.string.manage_all_interviews) -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.drawer.closeDrawer(GravityCompat.START)
                }, 100)
                binding.bottomNavigation.selectedItemId = R.id.navigation_interviews
            }

            context?.getString(R.string.manage_requests) -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.drawer.closeDrawer(GravityCompat.START)
                }, 100)
                binding.bottomNavigation.selectedItemId = R.id.navigation_requests
            }

            context?.getString(R.string.manage_engagements) -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.drawer.closeDrawer(GravityCompat.START)
                }, 100)
                binding.bottomNavigation.selectedItemId = R.id.navigation_engagements
            }
        }
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. Each
     * menu emission replaces the adapter, which becomes null when there is no context. The drawer
     * ends locked closed until setDrawerLocked(false) is called.
     */
    private fun setupDrawerAndObservers() {
        val toggle = ActionBarDrawerToggle(
            activity,
            binding.drawer,
            R.string.drawer_open,
            R.string.drawer_close
        )
        binding.drawer.addDrawerListener(toggle)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        homeContainerViewModel.menuItemsLiveData.observe(
            viewLifecycleOwner,
            Observer { menuItems: List<BadgeBase> ->
                binding.recyclerView.adapter = context?.let {
                    MenuAdapter(
                        it,
                        menuItems,
                        this
                    )
                }
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        )

        homeContainerViewModel.profileResponse.observe(
            viewLifecycleOwner,
            Observer { response ->
                setupAnalytics(response)
            }
        )

        // Each emission ends the session in production builds, then tells the click listener that
        // the menu has loaded.
        homeContainerViewModel.menuResponse.observe(
            viewLifecycleOwner,
            Observer {
                if (resources.getBoolean(R.bool.production)) endAnalytics()
                menuClickListener?.onMenuLoaded()
            }
        )

        setDrawerLocked(true)
    }

    /**
     * Must run before any use of the two lateinit fields, because an early read throws. A listener
     * of the wrong type makes the cast throw. ViewModelProvider(this) scopes the view model to
     * this fragment.
     */
    private fun setupBinding() {
        homeContainerEventListener = getListener(1) as HomeContainerEventListener

        homeContainerViewModel =
            ViewModelProvider(this).get(MenuViewModel::class.java)
        val listener = getListener(11) as MenuClickListener
        menuClickListener = listener

        homeContainerViewModel.setMenuClickListener(listener)
        binding.setViewModel(homeContainerViewModel)
    }

    /**
     * The tab listener is set before onLoad, and onLoad is the same call the home tab makes.
     */
    private fun initialize() {
        setupNavigation()
        setupDrawerAndObservers()
        homeContainerEventListener.onLoad()
    }

    private fun setupNavigation() {
        binding.bottomNavigation.setOnNavigationItemSelectedListener(
            onNavigationItemSelectedListener
        )
        applyAllItemTypefaces()
    }

    /**
     * Home calls onLoad, requests calls onRefresh, interviews calls onReload, and engagements
     * calls setRefreshing with the pending flag. For example, after setPendingEngagements(true),
     * the engagements tab calls setRefreshing(true) and clears the flag, so the next manual tap
     * passes false. Typefaces are restyled only for handled ids.
     */
    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        val handled = when (item.itemId) {
            R.id.navigation_home -> {
                homeContainerEventListener.onLoad()
                true
            }

            R.id.navigation_requests -> {
                homeContainerEventListener.onRefresh()
                true
            }

            R.id.navigation_interviews -> {
                homeContainerEventListener.onReload()
                true
            }

            R.id.navigation_engagements -> {
                homeContainerEventListener.setRefreshing(pendingEngagements)
                pendingEngagements = false
                true
            }

            else -> {
                false
            }
        }
        if (handled) {
            applyAllItemTypefaces()
            applySelectedItemTypeface(item)
        }
        return handled
    }

    /**
     * Forwards only when the parent is visible, this fragment is visible to the user and the
     * container holds a HomeFragment, so it always passes true.
     */
    override fun onParentVisibilityChanged(visible: Boolean) {
        val cf = childFragmentManager.findFragmentById(R.id.container)
        if (isVisibleToUser() && visible && cf is HomeFragment) {
            cf.onVisibilityChanged(visible)
        }
    }

    /**
     * Ignored before the binding exists. Otherwise, after 300 ms, it stores the flag and selects
     * the engagements tab, whose handler uses it up.
     */
    fun setPendingEngagements(pending: Boolean) {
        if (::binding.isInitialized) {
            Handler(Looper.getMainLooper()).postDelayed({
                pendingEngagements = pending
                binding.bottomNavigation.selectedItemId = R.id.navigation_engagements
            }, 300)
        }
    }

    fun selectHome() {
        if (::binding.isInitialized) {
            binding.bottomNavigation.selectedItemId = R.id.navigation_home
        }
    }

    fun toggleDrawer() {
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawer(GravityCompat.START)
        } else {
            binding.drawer.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Locked closed stops the user from opening the drawer by gesture, but openDrawer in
     * toggleDrawer still works.
     */
    fun setDrawerLocked(locked: Boolean) {
        if (locked) {
            binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }

    /**
     * Returns an empty string before the binding exists; the cast needs the selected title to be a
     * plain String.
     */
    fun getSelectedTitle(): String {
        if (!::binding.isInitialized) return ""
        val menu = binding.bottomNavigation.menu
        return menu.findItem(binding.bottomNavigation.selectedItemId).title as String
    }

    /**
     * Runs after onViewCreated, so the view model is set when the 500 ms callback reloads the menu
     * and fetches error codes.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Handler(Looper.getMainLooper()).postDelayed({
            refreshMenu()
            context?.let {
                homeContainerViewModel.fetchErrorCodes(it)
            }
        }, 500)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate<MainNavigationBinding>(
            layoutInflater,
            R.layout.common_home_container_fragment, container, false
        )
        // Must come first, because setupContentView receives the view model that this call creates.
        setupBinding()
        setupContentView(binding.root, false, homeContainerViewModel, background = R.color.ghost_white)
        // The view from BaseFragment is returned, and binding.root is passed to setupContentView.
        return rootView
    }

    /**
     * Clears the repository profile before the superclass teardown.
     */
    override fun onDestroy() {
        UserProfileRepository.clearProfile()
        super.onDestroy()
    }

    /**
     * After 500 ms, if the repository is marked as loading, the mark is cleared and the menu
     * reloaded, so each mark causes one reload. A deferred onboarding is retried here, because the
     * state is no longer saved.
     */
    override fun onResume() {
        super.onResume()
        Handler(Looper.getMainLooper()).postDelayed({
            UserProfileRepository.let {
                if (it.isLoading) {
                    it.isLoading = false
                    refreshMenu()
                }
            }
        }, 500)

        homeContainerViewModel.setStatusBarColor(R.color.smoke_white)
        if (pendingBioMetricOnBoarding) {
            pendingBioMetricOnBoarding = false
            maybeShowBioMetricOnBoarding()
        }
    }

    /**
     * initialize is posted, so it runs after this method returns, after the onboarding check below
     * has already scheduled its own delayed show.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Handler(Looper.getMainLooper()).post {
            initialize()
        }
        maybeShowBioMetricOnBoarding()
    }
}
