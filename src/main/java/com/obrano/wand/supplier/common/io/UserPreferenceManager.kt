package com.obrano.wand.supplier.common.io

import android.content.Context
import app.prefs.PrefsStore
import app.account2.SessionManager
import app.util3.CryptoUtils.AesCrypto as CryptoUtils

/** Preference Manager class */
class UserPreferenceManager(mContext: Context) : PrefsStore(mContext, "userPreference") {

	companion object {
		fun newInstance(context: Context): UserPreferenceManager = UserPreferenceManager(context)
	}

	private val appContext = mContext


	var accessToken: String
		get() {
			return try {
				// Encrypted with the redirect URL as key, so a value is only readable while
				// SessionManager returns the same URL it was written under.
				CryptoUtils.decryptText(this.getString("access_token"), SessionManager.getRedirectUrl())
			} catch (ignored: Exception) {
				ignored.printStackTrace()
				""
			}
		}
		set(accessToken) {
			val crypt = CryptoUtils
			val redirectUrl = SessionManager.getRedirectUrl()
			this.putString("access_token", crypt.encrypt(accessToken, redirectUrl))
		}

	var personId: Long
		get() {
			return try {
				val personId = CryptoUtils.decryptText(this.getString("person_id"), SessionManager.getRedirectUrl())
				// Empty text gives 0; non-numeric text throws NumberFormatException, which is
				// caught and also gives 0.
				if (personId.isNullOrEmpty()) 0 else personId.toLong()
			} catch (ignored: Exception) {
				ignored.printStackTrace()
				0.toLong()
			}
		}
		set(id) {
			val crypt = CryptoUtils
			val redirectUrl = SessionManager.getRedirectUrl()
			this.putString("person_id", crypt.encrypt(id.toString(), redirectUrl))
		}

	var refreshToken: String
		get() {
			return try {
				CryptoUtils.decryptText(this.getString("refresh_token"), SessionManager.getRedirectUrl())
			} catch (ignored: Exception) {
				ignored.printStackTrace()
				""
			}
		}
		set(refreshToken) {
			val crypt = CryptoUtils
			val redirectUrl = SessionManager.getRedirectUrl()
			this.putString("refresh_token", crypt.encrypt(refreshToken, redirectUrl))
		}

	var newUserId: Long
		get() {
		return try {
			// Unlike the session values, this id is keyed on the package name, not the redirect
			// URL.
			val newUserId = CryptoUtils.decryptText(this.getString("new_user_id"), appContext.packageName)
			if (newUserId.isNullOrEmpty()) 0 else newUserId.toLong()
		} catch (ignored: Exception) {
			ignored.printStackTrace()
			0.toLong()
		}
	}
		set(newUserId) {
			val crypt = CryptoUtils
			val packageName = appContext.packageName
			val encryptNewUserId = crypt.encrypt(newUserId.toString(), packageName)

			// The user counts as new when the id differs from the stored one.
			this.putBoolean("IS_NEW_USER", newUserId != this.newUserId)
			// Must stay after the IS_NEW_USER write: the comparison reads the stored id, and
			// writing first would compare the id with itself.
			this.putString("new_user_id", encryptNewUserId)
		}

	/**
	 * Gets boolean value for `GOOGLE_ANALYTICS_ENABLED`. If absent, return true as default.
	 *
	 */
	val googleAnalyticsEnabled: Boolean
		get() = this.getBoolean("GOOGLE_ANALYTICS_ENABLED", true)

	var euaConsentEnabled: Boolean
		get() = this.getBoolean("EUA_CONSENT_ENABLED", false)
		set(euaConsent) {
			this.putBoolean("EUA_CONSENT_ENABLED", euaConsent)
		}

	/**
	 * Sets value for `LOGIN_TYPE`.
	 *
	 */
	fun setLoginType(type: String) {
		this.putString("LOGIN_TYPE", type)
	}

	/**
	 * Get flag to check if finger print preference is enabled.
	 *
	 */
	val fingerPrintEnabled: Boolean
		get() = this.getBoolean("IS_FINGER_PRINT_ENABLED")

	/**
	 * Gets new user status.
	 *
	 */
	/**
	 * Sets new user status.
	 *
	 */
	var isNewUser: Boolean
		get() = this.getBoolean("IS_NEW_USER")
		set(newUser) {
			this.putBoolean("IS_NEW_USER", newUser)
		}

	/**
	 * Set logged in status.
	 *
	 */
	fun setLoggedIn(isLoggedIn: Boolean) {
		this.putBoolean("IS_LOGGED_IN", isLoggedIn)
	}
}
