/*
 * Builds the side-menu entries: a profile header from a profile response that may be null, and a
 * fixed list of section titles ending in a badge, with titles resolved through the held context.
 */
package com.obrano.wand.supplier.common.menu.datasource

import android.content.Context
import app.badge.BadgeBase
import app.badge.FixedBadge
import app.badge.ProfileHeaderItem
import app.badge.SectionTitleItem
import com.obrano.wand.supplier.account.profile.model.ProfileResponse
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import app.resources.StringResourceIds

class MenuDataSource(private var context: Context) {

	/**
	 * A null response or null fields become empty strings.
	 */
	fun createProfileHeader(response: ProfileResponse?): BadgeBase {
		return ProfileHeaderItem(
			response?.photoUrl ?: "",
			response?.fullName.orEmpty(),
			response?.emailId ?: "")
	}

	/**
	 * A new list and a new preference manager are made on every call; the settings title gets its
	 * margin only when softUpdate is set.
	 */
	fun getMenuItems(): List<BadgeBase> {
		return arrayListOf(
			SectionTitleItem(
				title = context.getString(StringResourceIds.manage_all_interviews)),
			SectionTitleItem(
				title = context.getString(StringResourceIds.manage_requests)),
			SectionTitleItem(
				title = context.getString(StringResourceIds.manage_engagements)),
			SectionTitleItem(
				title = context.getString(StringResourceIds.settings_all_caps),
				addMargin = AppPreferenceManager.newInstance(context).softUpdate),
			SectionTitleItem(
				title = context.getString(StringResourceIds.support_center_all_caps)),
			SectionTitleItem(
				title = context.getString(StringResourceIds.send_feedback_all_caps)),
			FixedBadge()
		)
	}
}
