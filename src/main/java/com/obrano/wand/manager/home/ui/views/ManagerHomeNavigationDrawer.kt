/*
 * Navigation drawer whose options list carries a header showing the user's name, email and photo.
 * onFinishInflate builds the list and header, wires the click handlers and weakly stores the
 * hosting activity as the listener, so the other methods depend on it having run. Each time the
 * drawer opens, the option subtitles are refreshed and the header is filled from ProfileManager's
 * cached profile, or fetched when no cache exists. A background refresh task is also started on
 * each open. Clicks on option rows and on the header are passed to the listener, and then the
 * drawer is toggled.
 */
package com.obrano.wand.manager.home.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import app.labels.LocalizedLabels
import app.util.NetworkUtils
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.obrano.wand.R
import com.obrano.wand.account.dto.ProfileResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.ui.OptionsListAdapter
import com.obrano.wand.common.ui.UiUtils
import profile.ProfileManager
import java.lang.ref.WeakReference

class ManagerHomeNavigationDrawer : DrawerLayout, View.OnClickListener {
    private var optionsAdapter: OptionsListAdapter? = null
    private var userNameView: TextView? = null
    private var emailView: TextView? = null
    private var profileImage: ImageView? = null
    /**
     * Held weakly so the drawer does not keep the activity alive. While it is null or cleared,
     * option clicks do nothing and header clicks only toggle the drawer.
     */
    private var listenerRef: WeakReference<MoreOptionsFragmentListener>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun attachDrawerListener() {
        addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            // Runs on every open, so opening the drawer twice reloads the profile twice and starts
            // two background tasks.
            override fun onDrawerOpened(drawerView: View) {
                loadProfile()
                runBackgroundTask()
            }

            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
        })
    }

    /**
     * Returns without doing anything when offline or when ProfileManager has no instance. Null
     * profile info sets both texts to null, which leaves them empty.
     */
    internal fun fetchProfile() {
        if (!NetworkUtils.isConnected(context))
            return
        val profileManager = ProfileManager.getInstance()
        if (profileManager != null) {
            profileManager.fetchProfile(UiUtils.getActivity(context).application, ManagerHomeNavigationDrawer::class.java.name, object : ProfileManager.ProfileCallback {
                override fun onSuccess(response: ProfileResponse) {}
                override fun onProfileInfoLoaded(info: ProfileResponse.ProfileInfo?) {
                    userNameView?.text = info?.userName
                    emailView?.text = info?.emailId
                }

                // A null bitmap leaves the current image unchanged. The cached path in loadProfile
                // shows a default icon in that case instead.
                override fun onProfilePicLoaded(bitmap: Bitmap?) {
                    if (bitmap != null && profileImage != null) {
                        profileImage?.setImageBitmap(bitmap)
                    }
                }

                override fun onError(error: Error) {}
            })
        }
    }

    private fun setOptionListItemClickListener(listView: ListView) {
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ->
            val listener = listenerRef?.get()
            if (listener != null) {
                // Dispatch matches the row's item id against string resource ids, not against its
                // position. An id that matches no branch still toggles the drawer.
                when (id.toInt()) {
                    R.string.settings -> listener.onSettings()
                    R.string.support_center -> listener.onSupportCenter()
                    R.string.logout -> listener.onLogout()
                    R.string.notifications -> listener.onNotifications()
                    R.string.wand_feedback -> listener.onWandFeedback()
                    R.string.about -> listener.onAbout()
                }
                toggleDrawer()
            }
        }
    }

    /**
     * Acts only on the drawer at the START edge.
     */
    fun toggleDrawer() {
        if (!isDrawerOpen(Gravity.START)) {
            openDrawer(Gravity.START)
        } else {
            closeDrawer(Gravity.START)
        }
    }

    private fun populateOptions() {
        if (optionsAdapter != null) {
            optionsAdapter?.updateSubtitles(LocalizedLabels.getLabelArray(context))
        }
    }

    private fun loadProfile() {
        populateOptions()
        val profileManager = ProfileManager.getInstance()
        val profileInfo = (profileManager?.profileInfo)
        // Without cached info, fetchProfile fills the header through its callbacks and the photo
        // arrives by onProfilePicLoaded. With cached info, the photo is fetched by userId below.
        if (profileInfo == null) {
            fetchProfile()
            return
        }
        userNameView?.text = profileInfo.userName
        emailView?.text = profileInfo.emailId

        val manager = ProfileManager.getInstance()
        manager?.fetchProfilePic(context.getApplicationContext(), profileInfo.userId.toString(), object : ProfileManager.BitmapCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                // The image is re-enabled once any result arrives. A null bitmap falls back to
                // ic_user_default.
                profileImage?.isEnabled = true
                if (bitmap != null) {
                    profileImage?.setImageBitmap(bitmap)
                } else {
                    profileImage?.setImageResource(R.drawable.ic_user_default)
                }
            }
        })
    }

    private fun runBackgroundTask() {
        AsyncTaskInstrumentation.execute(BackgroundRefreshTask(this))
    }

    override fun onClick(view: View) {
        val id = view.id
        // Only the name, email and photo views notify the listener. Any click handled here still
        // toggles the drawer.
        if (id == R.id.mgr_email_id || id == R.id.mgr_user_name || id == R.id.profile_image) {
            val listener = listenerRef?.get()
            if (listener != null) {
                listener.onProfileClicked()
            }
        }
        toggleDrawer()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val listView = findViewById<ListView>(R.id.options_list)
        val headerView = LayoutInflater.from(context).inflate(R.layout.mgr_navigation_list_header, listView, false)
        val summaryList = resources.obtainTypedArray(R.array.mgr_more_options)
        val iconList = resources.obtainTypedArray(R.array.mgr_more_options_icons)
        optionsAdapter = OptionsListAdapter(context, summaryList, iconList, LocalizedLabels.getLabelArray(context))
        listView.adapter = optionsAdapter
        // The header becomes the first row of the list. Because clicks are matched by item id
        // rather than position, the offset this adds does not affect dispatch.
        listView.addHeaderView(headerView)
        userNameView = headerView.findViewById(R.id.mgr_user_name)
        emailView = headerView.findViewById(R.id.mgr_email_id)
        userNameView?.setOnClickListener(this)
        emailView?.setOnClickListener(this)
        profileImage = headerView.findViewById(R.id.profile_image)
        profileImage?.setOnClickListener(this)
        setOptionListItemClickListener(listView)
        attachDrawerListener()
        // The `as` cast throws ClassCastException if the hosting activity does not implement
        // MoreOptionsFragmentListener.
        listenerRef = WeakReference<MoreOptionsFragmentListener>(UiUtils.getActivity(context) as MoreOptionsFragmentListener)
    }

    interface MoreOptionsFragmentListener {
        fun onProfileClicked()
        fun onSettings()
        fun onSupportCenter()
        fun onLogout()
        fun onNotifications()
        fun onWandFeedback()
        fun onAbout()
    }
}
