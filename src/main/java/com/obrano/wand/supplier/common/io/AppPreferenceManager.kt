/*
 * Gives typed access to the "appPreference" store that PrefsStore backs. Plain flags and strings
 * pass straight through getBoolean, getString and the put methods. The session id, the wand2
 * access token and pKey are encrypted with AesCrypto, keyed by the app's package name, before they
 * are stored, and are decrypted again on each read. A failed decrypt is printed and returned as an
 * empty string, so these getters do not throw. The messaging token is the one value read from
 * another store, PreferenceStore. Every companion factory builds a new instance; none caches one.
 */
package com.obrano.wand.supplier.common.io

import android.content.Context
import app.prefs.PrefsStore
import com.obrano.wand.common.io.PreferenceStore
import app.text.StringUtils
import app.util3.CryptoUtils.AesCrypto as CryptoUtils

/** Common preferences handler */
open class AppPreferenceManager(mContext: Context) : PrefsStore(mContext, "appPreference") {

	/**
	 * Each factory below ends in the constructor whatever its name, so every call returns a
	 * separate instance and nothing is held here between calls.
	 */
	companion object {
		fun newInstance(context: Context): AppPreferenceManager = AppPreferenceManager(context)

		/** The companion itself, for callers that name the factory. */
		@JvmField
		val factory = this

		@JvmStatic
		fun create(context: Context): AppPreferenceManager = newInstance(context)

		@JvmStatic
		fun getInstance(context: Context): AppPreferenceManager = newInstance(context)

		fun get(context: Context): AppPreferenceManager = newInstance(context)

		fun forApplication(context: Context): AppPreferenceManager = newInstance(context)
	}

	/**
	 * Kept so the encrypted getters and setters can use the package name as the crypto key; write
	 * and read use the same package name, which lets a stored value come back.
	 */
	private val appContext = mContext

	val jSessionId: String
		get() {
			// Any exception from getString or decryptText is printed and becomes an empty string,
			// so callers can't tell a failed read from an empty session id.
			return try {
				CryptoUtils.decryptText(this.getString("jSession_id"), appContext.packageName)
			} catch (ignored: Exception) {
				ignored.printStackTrace()
				""
			}
		}

	var wand2AccessToken: String
		get() {
			return try {
				CryptoUtils.decryptText(this.getString("wand2_access_token"), appContext.packageName)
			} catch (ignored: Exception) {
				ignored.printStackTrace()
				""
			}
		}
		set(accessToken) {
			// Only the encrypted form goes into the store, so the plain token can be had back only
			// through the getter above.
			val crypt = CryptoUtils
			val packageName = appContext.packageName
			this.putString("wand2_access_token", crypt.encrypt(accessToken, packageName))
		}

	val latitude: Double get() = StringUtils.toDoubleOrNull(this.getString("latitude")) ?: 0.0

	val longitude: Double get() = StringUtils.toDoubleOrNull(this.getString("longitude")) ?: 0.0

	val softUpdate: Boolean get() = this.getBoolean("soft_update")

	val forcedUpdate: Boolean get() = this.getBoolean("forced_update")

	val helpTipsFirstLaunch: Boolean get() = this.getBoolean("help_tips_first_launch")

	var interviewHelpTipsState: Boolean
		get() = this.getBoolean("INTERVIEW_HELP_TIPS_STATE")
		set(help) = this.putBoolean("INTERVIEW_HELP_TIPS_STATE", help)

	val recentSearch: Boolean get() = this.getBoolean("recent_search")

	val deviceIdentifier: String? get() = this.getString("device_identifier")

	val passwordReset: Boolean get() = this.getBoolean("password_reset")

	val fingerPrintPasswordExpired: Boolean get() = this.getBoolean("finger_print_password_expired")

	/**
	 * Gets value for `MOBILE_VERSION`.
	 *
	 */
	val mobileVersion: String?  get() = this.getString("MOBILE_VERSION")

	/**
	 * As with jSessionId, a failed decrypt yields an empty string, not an exception.
	 */
	val pKey: String get() {
			return try {
				CryptoUtils.decryptText(this.getString("p_key"), appContext.packageName)
			} catch (ignored: Exception) {
				ignored.printStackTrace()
				""
			}
		}

	/** The messaging token, as FCMListenerService stores it in PreferenceStore. */
	val deviceToken: String? get() = PreferenceStore.getInstance(appContext).getGcmRegistrationId()

	var clientsTurnedOffMessageDisplayStatus: Boolean
		get() = this.getBoolean("clients_turned_off_message_display_status")
		set(displayStatus) {
			this.putBoolean("clients_turned_off_message_display_status", displayStatus)
		}

	var staffingRequestsMessageDisplayStatus: Boolean
		get() = this.getBoolean("staffing_requests_message_display_status")
		set(displayStatus) {
			this.putBoolean("staffing_requests_message_display_status", displayStatus)
		}

	/**
	 * Gets soft upgrade hide status.
	 *
	 */
	/**
	 * Sets soft upgrade hide status.
	 *
	 */
	var softUpgradeHideStatus: Boolean
		get() = this.getBoolean("soft_upgrade_hide_status")
		set(preference) {
			this.putBoolean("soft_upgrade_hide_status", preference)
		}

	/**
	 * The session id has no var setter; it is written only here, encrypted under the package name,
	 * and read back through jSessionId.
	 */
	fun setJSessionId(jSessionId: String) {
		val crypt = CryptoUtils
		val packageName = appContext.packageName
		this.putString("jSession_id", crypt.encrypt(jSessionId, packageName))
	}

	/**
	 * Sets value for `soft_update`.
	 *
	 * @param softUpdate boolean
	 */
	fun setSoftUpdate(softUpdate: Boolean) {
		this.putBoolean("soft_update", softUpdate)
	}

	/**
	 * Sets value for `forced_update`.
	 *
	 * @param value boolean
	 */
	fun setForcedUpdate(value: Boolean) {
		this.putBoolean("forced_update", value)
	}

	/**
	 * Sets value for `help_tips_first_launch`.
	 *
	 * @param help boolean
	 */
	fun setHelpTipsFirstLaunch(help: Boolean) {
		this.putBoolean("help_tips_first_launch", help)
	}

	/**
	 * Sets value for `recent_search`.
	 *
	 */
	fun setRecentSearch(value: Boolean) {
		this.putBoolean("recent_search", value)
	}

	/**
	 * Sets given value for `discard_finger_print_authentication` key.
	 *
	 * @param value boolean
	 */
	fun setDiscardFingerPrintAuthentication(value: Boolean) {
		this.putBoolean("discard_finger_print_authentication", value)
	}

	fun setPKey(pKey: String) {
			val crypt = CryptoUtils
			val packageName = appContext.packageName
			this.putString("p_key", crypt.encrypt(pKey, packageName))
		}
}
