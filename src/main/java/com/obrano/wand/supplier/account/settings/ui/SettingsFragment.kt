/*
 * Builds the settings screen: a notification block and a security block, both filled from lists
 * made by NotificationSettingsViewModel, plus version and upgrade text. onCreate obtains the view
 * model, attaches the listener and starts observing it. onCreateView inflates the layout and
 * renders both blocks. onActivityCreated sets up the toolbar, then after a 100 ms delay loads the
 * settings and the version text. Between onResume and onDestroy the fragment listens for
 * ON_UPDATE_PASSWORD_RECOVERY_OPTIONS; that event sets recoveryOptionsUpdated and reloads the
 * settings. While the flag is false, a true upgrade-availability value inserts an extra entry into
 * the security block.
 */
package com.obrano.wand.supplier.account.settings.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.SecurityHeaderBinding
import app.databinding.SecuritySettingsItemBinding
import app.databinding.SettingsBindingBase
import app.databinding.SettingsNotificationHeaderBinding
import app.databinding.SettingsNotificationItemBinding
import app.events.ScreenCallbacks
import app.settings.NotificationHeaderViewModel
import app.settings.NotificationSettingsViewModel
import app.util3.AppVersion
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.R
import com.obrano.wand.supplier.account.settings.model.SettingsResponse
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.ui.BaseFragment

/**
 * A simple [Fragment] subclass.
 */
class SettingsFragment : BaseFragment(), ObserverRegistry.Observer {

    private lateinit var binding: SettingsBindingBase

    private lateinit var viewModel: NotificationSettingsViewModel
    private lateinit var eventListener: ScreenCallbacks
    /**
     * Once set by onEvent it stays true for this fragment instance, and
     * handleRecoveryOptionsChanged then no longer inserts the recovery-options entry.
     */
    private var recoveryOptionsUpdated = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Done in onCreate so the LiveData observers use the fragment itself as lifecycle owner
        // and the view model exists before onCreateView renders from it.
        initViewModel()

    }

    /**
     * The lists are rendered from viewModel, which onCreate already set, before binding.root is
     * passed to setupContentView. The view returned is the one from BaseFragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.settings_fragment, container, false)
        renderSettingsLists()
        binding.viewModel = viewModel
        setupContentView(binding.root, true, viewModel, 1, R.color.ghost_white)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_UPDATE_PASSWORD_RECOVERY_OPTIONS, this)
    }

    override fun onResume() {
        super.onResume()
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_UPDATE_PASSWORD_RECOVERY_OPTIONS, this)
    }

    /**
     * Index 0 becomes the header layout and every later index becomes a switch item bound to the
     * same view model. Example: three entries give a header, an item with its divider hidden
     * (index 1) and an item with its divider shown.
     */
    private fun renderNotifications(items: ArrayList<NotificationHeaderViewModel>){
        val outerLayout = binding.notificationRootLayout
        // Clearing first means a repeated call replaces the block instead of appending to it.
        outerLayout.removeAllViews()
        val inflater = LayoutInflater.from(context)

        for ((i, item) in items.withIndex()){
            if (i != 0){
                val itemBinding = SettingsNotificationItemBinding.inflate(inflater, outerLayout, false)
                itemBinding.itemModel = item
                itemBinding.switchModel = viewModel
                if (i == 1) itemBinding.divider.visibility = View.GONE
                outerLayout.addView(itemBinding.root)
            }
            else{
                val headerBinding = SettingsNotificationHeaderBinding.inflate(inflater, outerLayout, false)
                headerBinding.headerModel = item
                headerBinding.switchModel = viewModel
                outerLayout.addView(headerBinding.root)
            }
        }
    }

    /**
     * Same header/item split as renderNotifications, but it does not clear the layout first, and
     * the header gets no switch model.
     */
    private fun renderSecurityQuestions(items: ArrayList<NotificationHeaderViewModel>){
        val outerLayout = binding.securityRootLayout
        val inflater = LayoutInflater.from(context)

        for ((i, item) in items.withIndex()){
            if (i != 0){
                val itemBinding = SecuritySettingsItemBinding.inflate(inflater, outerLayout, false)
                itemBinding.securitySettingsItem = item
                itemBinding.securityEntry = viewModel
                outerLayout.addView(itemBinding.root)
            }
            else{
                val headerBinding = SecurityHeaderBinding.inflate(inflater, outerLayout, false)
                headerBinding.headerModel = item
                outerLayout.addView(headerBinding.root)
            }
        }
    }

    /**
     * Version name and build number go to the view model through setUserName; the upgrade line
     * uses the version stored in AppPreferenceManager.
     */
    private fun setVersionInfo(){
        val versionName: String? = context?.let { AppVersion.getAppVersionName(it) }
        val versionCode: Int = resources.getInteger(R.integer.build_number)

        val info = context?.let { AppPreferenceManager(it).mobileVersion }
        viewModel.setUserName(ObservableField(" Version: $versionName Build $versionCode"))
        viewModel.setUpgradeText(ObservableField("Upgrade to Version $info"))
    }

    private fun fetchSettings(){
        viewModel.loadSettings()
    }

    /**
     * Both blocks are built only from the view model's builder methods, notifications first and
     * then security.
     */
    private fun renderSettingsLists(){
        renderNotifications(viewModel.buildNotificationItems())
        renderSecurityQuestions(viewModel.buildSecurityItems())
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(NotificationSettingsViewModel::class.java!!)
        eventListener = getListener(13) as ScreenCallbacks
        viewModel.setListener(eventListener)
        observeViewModel()
        onViewModelInitialized()

    }

    /**
     * The settings and base results are observed with empty bodies, so only the
     * upgrade-availability value changes the UI here.
     */
    private fun observeViewModel(){
        val settingsResult = Observer<SettingsResponse> { }
        viewModel.getSettingsResult().observe(this, settingsResult)

        val baseResponse = Observer<BaseResponse> { }
        viewModel.getBaseResult().observe(this, baseResponse)

        val upgradeAvailable = Observer<Boolean> { upgrade -> handleRecoveryOptionsChanged(upgrade) }
        viewModel.getUpgradeAvailable().observe(this, upgradeAvailable)
    }


    /**
     * Adds the entry only when the value is true and no recovery-options event has arrived. The
     * new entry shows the recovery-options title and starts unchecked.
     */
    private fun handleRecoveryOptionsChanged(upgrade: Boolean) {
        if (upgrade && !recoveryOptionsUpdated){
            val headerModel = NotificationHeaderViewModel()
            headerModel.title.set(getString(R.string.update_password_recovery_options))
            headerModel.checked.set(false)
            addSecurityQuestionItem(headerModel)
        }
    }

    /**
     * Runs from the delayed post in onActivityCreated, so loading starts only after the toolbar is
     * configured.
     */
    private fun refreshAfterDelay(){
        fetchSettings()
        setVersionInfo()
    }

    override fun onEvent(type: ObserverDataType?, data: Bundle?) {
        // Events that arrive while the fragment is not attached are dropped.
        if (!isAdded) return

        when(type){
            ObserverDataType.ON_UPDATE_PASSWORD_RECOVERY_OPTIONS -> {
                // Set before the reload, so a later true from getUpgradeAvailable no longer
                // inserts the recovery-options entry.
                recoveryOptionsUpdated = true
                fetchSettings()
            }
            else -> {}
        }
    }

    private fun configureToolbar(){
        viewModel.setTitle(getString(R.string.settings))

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_arrow_dark)
        drawable?.let { viewModel.setHeaderLeftImage(it) }
        viewModel.setStatusBarColor(R.color.smoke_white)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureToolbar()

        // Posted to the main looper with a 100 ms delay; isAdded is checked again because the
        // fragment may be removed while the post waits.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded) refreshAfterDelay()
        }, 100)
    }

    override fun getScreenName(): String {
        return "Settings"
    }

    /**
     * Finds the child whose item title equals the update_security_questions string and inserts the
     * new item right after it. If several children match, the last one wins; if none match,
     * nothing is added. Example: children header, A, "update security questions", C give insertAt
     * 3, so the new item lands between that entry and C.
     */
    private fun addSecurityQuestionItem(model: NotificationHeaderViewModel) {
        val outerLayout = binding.securityRootLayout
        val inflater = LayoutInflater.from(context)
        var insertAt = -1
        var index = 0

        // The new item goes right after the "update security questions" entry
        for (child in outerLayout.children) {
            // getBinding returns the data binding of a view that has one. The type check skips
            // header children, whose binding is SecurityHeaderBinding.
            val childBinding = DataBindingUtil.getBinding<ViewDataBinding>(child)
            if (childBinding is SecuritySettingsItemBinding) {
                val item = childBinding.securitySettingsItem
                if (item?.title?.get() == getString(R.string.update_security_questions)) {
                    insertAt = index + 1
                }
            }
            index++
        }
        if (insertAt == -1 || insertAt > outerLayout.childCount) return

        val itemBinding = SecuritySettingsItemBinding.inflate(
                inflater,
                outerLayout,
                false
        )
        itemBinding.securitySettingsItem = model
        itemBinding.securityEntry = viewModel
        outerLayout.addView(itemBinding.root, insertAt)
    }
}
