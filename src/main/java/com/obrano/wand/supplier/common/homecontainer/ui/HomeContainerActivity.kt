package com.obrano.wand.supplier.common.homecontainer.ui

import android.content.Intent
import android.os.Bundle
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.net.ApiServiceManager
import com.obrano.wand.supplier.common.ui.utils.AppNavigator
import com.obrano.wand.supplier.notifications.ui.utils.PushNotificationsActivity
import dagger.hilt.android.AndroidEntryPoint
import app.engagements.EngagementStore
import app.core.observable.InterviewsData
import app.common.viewmodel.MenuViewModel
import app.profile.UserProfileRepository
import app.requests.RequestsManager
import app.util.FileUtils

@AndroidEntryPoint
class HomeContainerActivity : Hilt_HomeContainerActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Extras are read only on first creation; recreation from saved state redelivers the
		// same intent, which was already handled.
		if (savedInstanceState == null) {
			this.handleIntentExtras()
		}
	}

	private fun handleIntentExtras() {
		// appNavigator may return null; openHome() is then skipped without error.
		val manager: AppNavigator? = this.appNavigator
		manager?.openHome()
		// A missing extra counts as false, so the notification center opens only when explicitly
		// requested.
		if (this.intent.getBooleanExtra("notification_center", false)) {
			this.openNotificationCenter()
		}
	}

	private fun openNotificationCenter() {
		val intent = Intent(this, PushNotificationsActivity::class.java)
		// The extra is forwarded unchanged; if absent, null is put.
		intent.putExtra("notification", this.getIntent().getSerializableExtra("notification"))
		startActivity(intent)
	}

	override fun onDestroy() {
		super.onDestroy()
		// A destroy that is not a configuration change empties the shared stores and the file cache.
		if (!this.isChangingConfigurations) {
			this.clearSingletons()
		}
	}

	/** Clears application singletons. */
	fun clearSingletons() {
		FileUtils.clearCacheAsync(this.getApplication(), null)
		ActionItemsData.clear()
		EngagementStore.clearInstance()
		InterviewsData.clearInstance()
		MenuViewModel.reset()
		UserProfileRepository.clearProfile()
		ApiServiceManager.reset()
		RequestsManager.clearInstance()
	}
}
