/*
 * Builds the side-menu list and handles sign-out. loadMenuItems first posts a placeholder profile
 * header plus the fixed items from MenuDataSource, then loads the profile and swaps the header at
 * index 0 once the profile arrives. Session values such as the selected menu, the account flags
 * and the last sync time live in the companion object, so every instance shares them and reset
 * clears them together. Sign-out runs only when a network connection exists; otherwise the
 * MenuClickListener is notified.
 */
package app.common.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.account.UserSession
import app.account2.AccountRepository
import app.badge.BadgeBase
import app.net.ApiResult
import app.profile.UserProfileRepository
import app.support.menu.MenuClickListener
import app.util3.NetworkUtils
import com.obrano.wand.supplier.account.profile.model.ProfileResponse
import com.obrano.wand.supplier.common.menu.datasource.MenuDataSource
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 *  ViewModel responsible of loading menu options
 */
class MenuViewModel(app: Application) : HeaderViewModel(app) {

    /**
     * Emits the menuItems list itself; onProfileLoaded edits that list in place and then sets it
     * again.
     */
    val menuItemsLiveData = MutableLiveData<List<BadgeBase>>()

    private lateinit var dataSource: MenuDataSource

    private val menuItems = mutableListOf<BadgeBase>()
    // User's profile information
    val profileResponse = MediatorLiveData<ProfileResponse>()
    // Sign out response
    val menuResponse = MediatorLiveData<BaseResponse>()

    private lateinit var menuClickListener: MenuClickListener

    private val application = app

    init {
        // Every new instance stamps the shared lastSyncTime with the current time, which also
        // changes the result of getImageSignature.
        lastSyncTime = System.currentTimeMillis()
    }

    companion object {
        private var selectedMenu: Int = 0

        private var accountId: String = ""
        private var subscribed: Boolean = false
        private var guest: Boolean = false

        private var lastSyncTime: Long = 0L

        /**
         * Returns all shared session values to their defaults: menu 0, an empty account id, not
         * subscribed, not a guest, and sync time 0.
         */
        fun reset() {
            setSelectedMenu(0)
            setAccountId("")
            setSubscribed(false)
            setGuest(false)
            setLastSyncTime(0)
        }

        fun getSelectedMenu(): Int {
            return selectedMenu
        }

        fun setSelectedMenu(selItem: Int) {
            selectedMenu = selItem
        }

        fun getLastSyncTime(): Long {
            return lastSyncTime
        }

        fun setLastSyncTime(lastSyncTime: Long) {
            Companion.lastSyncTime = lastSyncTime
        }

        /**
         * Changes whenever lastSyncTime does, so a saved profile picture is loaded afresh.
         */
        fun getImageSignature(): String {
            return lastSyncTime.toString()
        }

        fun getAccountId(): String {
            return accountId
        }

        fun setAccountId(accountId: String) {
            Companion.accountId = accountId
        }

        fun isGuest(): Boolean {
            return guest
        }

        fun setGuest(guest: Boolean) {
            Companion.guest = guest
        }

        fun setSubscribed(subscribed: Boolean) {
            Companion.subscribed = subscribed
        }
    }

    private fun loadMenu(app: Application) {
        dataSource = MenuDataSource(app)
        menuItems.clear()
        // The header is first built with no profile, so the list can show before the profile
        // request finishes.
        menuItems.add(dataSource.createProfileHeader(null))
        menuItems.addAll(dataSource.getMenuItems())

        // postValue allows this to run off the main thread, and the value is delivered later on
        // the main thread.
        menuItemsLiveData.postValue(menuItems)
    }

    fun loadMenuItems(app: Application): MutableLiveData<List<BadgeBase>> {
        loadMenu(app)

        // Loading the menu first is required, because onProfileLoaded replaces index 0 and uses
        // dataSource, and loadMenu sets up both.
        val profileLiveData = UserProfileRepository.loadProfile(app, MenuViewModel::class.java.getName())
        profileResponse.addSource(profileLiveData, Observer {
            onProfileLoaded(it)
        })
        return menuItemsLiveData
    }

    fun onProfileLoaded(result: ApiResult?) {
        // Error results leave the placeholder header and the shared account values unchanged.
        if (!result!!.isError()) {
            profileResponse.value = result.response as ProfileResponse
            accountId = (result.response as ProfileResponse).firstname
            subscribed = (result.response as? ProfileResponse)?.showPasswdRecoveryRegistration ?: false

            // Removing and then inserting at index 0 swaps the placeholder header for one built
            // from the loaded profile, and the other items keep their order.
            menuItems.removeAt(0)
            menuItems.add(0, dataSource.createProfileHeader(profileResponse.value as ProfileResponse))

            // Unlike loadMenu, this sets the value directly, so it must run on the main thread.
            menuItemsLiveData.value = menuItems
        }
    }

    // Logs out when the network is available
    fun handleMenuClick(context: Context) {
        if (NetworkUtils.isNetworkConnected(context)) {
            showEmpty()

            val accountRepository = AccountRepository()
            val liveData: LiveData<ApiResult?> = accountRepository.logout(context, MenuViewModel::class.java.getName())
            // The session is cleared after any logout reply, whether it is an error or not; only a
            // non-error reply is published to menuResponse.
            menuResponse.addSource(liveData) {result ->
                if (!result!!.isError()) {
                    menuResponse.value = result.response
                }

                val session = UserSession.getInstance()
                session?.clearSession(application, false)
            }
        } else {
            // menuClickListener must be set through setMenuClickListener before an offline click,
            // or accessing the lateinit property throws.
            menuClickListener.onNetworkUnavailable()
        }
    }

    fun setMenuClickListener(listener: MenuClickListener) {
        this.menuClickListener = listener
    }
}
