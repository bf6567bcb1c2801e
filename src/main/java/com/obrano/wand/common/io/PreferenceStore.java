/*
 * Stores user, session, sign-in, locale, location and UI-state values in the "wand_prefs"
 * SharedPreferences file through one lazily created, process-wide instance. Getters read prefs
 * with a per-key default. Setters write through a single editor made in the constructor and shared
 * by all calls. Around that core, the refresh token goes through CryptoUtils on write and read,
 * keyed with the package name. Latitude and longitude are held as raw long bits. setUserId derives
 * the new-user flag. The stored language code drives both resolveLocale and the per-language
 * localization cache timestamp.
 */
package com.obrano.wand.common.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.util.DeviceUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.account.dto.HelpDeskResponse;

import java.util.Calendar;
import java.util.Locale;

import app.labels.Language;
import app.util3.CryptoUtils;

@Instrumented
public final class PreferenceStore {
  @SuppressLint("StaticFieldLeak")
  private static PreferenceStore instance;
  /**
   * The Context from the first getInstance call, used only for the package name in the
   * refresh-token crypto calls.
   */
  private final Context context;
  private final SharedPreferences.Editor editor;
  private final SharedPreferences prefs;

  private PreferenceStore(Context context) {
    this.context = context;
    prefs = context.getSharedPreferences("wand_prefs", Context.MODE_PRIVATE);
    editor = prefs.edit();
  }

  /**
   * Compares the device locale's string form, such as "sv_FI". The three Swedish locales map to
   * CommaDecimalLocale, and every other locale maps to English.
   */
  private Language resolveLocaleLanguage() {
    final Locale defaultLocale = DeviceUtils.getDefaultLocale();
    return "sv_SE".equals(defaultLocale.toString()) || "sv_AX".equals(defaultLocale.toString())
        || "sv_FI".equals(defaultLocale.toString())
        ? Language.CommaDecimalLocale.INSTANCE
        : Language.English.INSTANCE;
  }

  /**
   * Only the first caller's context is kept. Contexts passed on later calls are ignored for the
   * life of the process.
   */
  public static synchronized PreferenceStore getInstance(Context context) {
    if (instance == null) {
      instance = new PreferenceStore(context);
    }
    return instance;
  }

  public boolean isFingerPrintAlertShown() {
    return prefs.getBoolean("FINGER_PRINT_ALERT_SHOWN_ALREADY", false);
  }

  public boolean isFingerPrintEnabled() {
    return prefs.getBoolean("fingerPrintEnabled", false);
  }

  public boolean isGoogleAnalyticsEnabled() {
    // Defaults to true, so analytics counts as on until explicitly turned off.
    return prefs.getBoolean("googleAnalyticsEnabled", true);
  }

  public boolean isLocalizationOnBoardingShown() {
    return prefs.getBoolean("LOCALIZATION_ON_BOARDING_SHOWN_ALREADY", false);
  }

  public boolean isNewUser() {
    // Defaults to true before any setUserId call. After that, setUserId keeps it up to date.
    return prefs.getBoolean("isNewUser", true);
  }

  public boolean isPersistedItemsWithOldCryptographyCleared() {
    return prefs.getBoolean("isPersistedItemsWithOldCryptographyCleared", false);
  }

  public Boolean getRememberUserName() {
    return prefs.getBoolean("rememberUserName", false);
  }

  public boolean isSsoLoginStatus() {
    return prefs.getBoolean("ssoLoginStatus", false);
  }

  public void setGcmRegistrationId(String gcmRegistrationId) {
    editor.putString("gcmRegistrationId", gcmRegistrationId).commit();
  }

  public void setLoginUserName(String loginUserName) {
    editor.putString("loginUserName", loginUserName).commit();
  }

  public void setPersonId(long personId) {
    editor.putLong("personId", personId).commit();
  }

  /**
   * Encrypts with the package name as the second argument. getRefreshToken decrypts with the same
   * argument, so the two must change together.
   */
  public void setRefreshToken(String refreshToken) {
    try {
      refreshToken = CryptoUtils.encrypt(refreshToken, context.getPackageName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    editor.putString("refreshToken", refreshToken).commit();
  }

  public void setSecurityQuestionsSet(boolean setSecurityQuestions) {
    editor.putBoolean("setSecurityQuestions", setSecurityQuestions).commit();
  }

  public void setShowSuperUserRecords(boolean showSuperUserRecords) {
    editor.putBoolean("showSuperUserRecords", showSuperUserRecords).commit();
  }

  public void setShowDelegateRecords(boolean showDelegateRecords) {
    editor.putBoolean("showDelegateRecords", showDelegateRecords).commit();
  }

  public void setShowOutstandingTimcardDialog(boolean showOutstandingTimcardDialog) {
    editor.putBoolean("showOutstandingTimcardDialog", showOutstandingTimcardDialog).commit();
  }

  /**
   * getUserId reads the committed value before this commit, so the flag compares old and new ids.
   * Example: with no id stored, the old id is -1, so setting 42 marks a new user. Setting 42 again
   * marks false. Both puts are written by the one commit.
   */
  public void setUserId(long userId) {
    editor.putBoolean("isNewUser", userId != getUserId());
    editor.putLong("userId", userId).commit();
  }

  public void setDeviceLangSent(boolean isDeviceLangSent) {
    editor.putBoolean("deviceLangSent", isDeviceLangSent).commit();
  }

  /** Marks that the home summary counts are due again after an action item call. */
  public void setSummaryPending(boolean summaryPending) {
    editor.putBoolean("summaryPending", summaryPending).commit();
  }

  public void setBioMetricOnBoardingShown(boolean isBioMetricOnBoardingShown) {
    editor.putBoolean("BIO_METRIC_ON_BOARDING_SHOWN_ALREADY", isBioMetricOnBoardingShown)
        .commit();
  }

  public void setCurrentLanguage(String currentLanguage) {
    editor.putString("currentLanguage", currentLanguage).commit();
  }

  public void setDeviceId(String deviceId) {
    editor.putString("deviceId", deviceId).commit();
  }

  public void setFingerPrintAlertShown(boolean isFingerPrintAlertShown) {
    editor.putBoolean("FINGER_PRINT_ALERT_SHOWN_ALREADY", isFingerPrintAlertShown).commit();
  }

  public void setFingerPrintEnabled(boolean fingerPrintEnabled) {
    editor.putBoolean("fingerPrintEnabled", fingerPrintEnabled).commit();
  }

  public void setGoogleAnalyticsEnabled(boolean googleAnalyticsEnabled) {
    editor.putBoolean("googleAnalyticsEnabled", googleAnalyticsEnabled).commit();
  }

  public void setGoogleSignInWelcome(boolean googleSignInWelcome) {
    editor.putBoolean("GoogleSignInWelcome", googleSignInWelcome).commit();
  }

  public void setContactHelpDeskDetails(HelpDeskResponse helpDeskResponse) {
    final String detailsJson = GsonInstrumentation.toJson(new Gson(), helpDeskResponse);
    editor.putString("contactHelpDeskDetails", detailsJson).commit();
  }

  public String getClientLogoPath() {
    return prefs.getString("CLIENT_LOGO_PATH", "");
  }

  public void setPersistedItemsWithOldCryptographyCleared(
      boolean persistedItemsWithOldCryptographyCleared) {
    editor.putBoolean("isPersistedItemsWithOldCryptographyCleared",
        persistedItemsWithOldCryptographyCleared).commit();
  }

  /**
   * fallbackToDeviceLocale must not be null when no language is stored, because the ternary
   * unboxes it. Example: a stored "es_ES" has no case and returns English. A stored "de_DE"
   * returns German.
   */
  public Language resolveLocale(Boolean fallbackToDeviceLocale) {
    switch (prefs.getString("currentLanguage", "")) {
      case "sv_SE":
        return Language.CommaDecimalLocale.INSTANCE;
      case "nl_NL":
        return Language.Dutch.INSTANCE;
      case "de_DE":
        return Language.German.INSTANCE;
      case "fr_FR":
        return Language.French.INSTANCE;
      case "":
        return fallbackToDeviceLocale ? resolveLocaleLanguage() : Language.Empty.INSTANCE;
      default:
        return Language.English.INSTANCE;
    }
  }

  public void setSsoLoginStatus(boolean ssoLoginStatus) {
    editor.putBoolean("ssoLoginStatus", ssoLoginStatus).commit();
  }

  public String getDeviceId() {
    // Returns "-1" until a device id has been stored.
    return prefs.getString("deviceId", "-1");
  }

  /**
   * The key carries the current language code as a suffix, so each language keeps its own
   * timestamp. Example: with "de_DE" stored, it writes "localization_cache_dtm" followed by
   * "de_DE".
   */
  public void updateLocalizationCacheTime() {
    final String currentLanguage = prefs.getString("currentLanguage", "");
    editor.putLong("localization_cache_dtm" + currentLanguage,
        Calendar.getInstance().getTimeInMillis()).commit();
  }

  public void setLocalizationOnBoardingShown(boolean localizationOnBoardingShown) {
    editor.putBoolean("LOCALIZATION_ON_BOARDING_SHOWN_ALREADY", localizationOnBoardingShown)
        .commit();
  }

  public String getGcmRegistrationId() {
    return prefs.getString("gcmRegistrationId", "");
  }

  public void setGeoLocationLatitude(Double geoLocationLatitude) {
    // SharedPreferences has no double type, so the exact bit pattern is stored as a long.
    // getGeoLocationLatitude reverses it without loss. A null argument throws on unboxing.
    editor.putLong("geoLocationLatitude", Double.doubleToRawLongBits(geoLocationLatitude)).commit();
  }

  public boolean isGoogleSignInWelcome() {
    return prefs.getBoolean("GoogleSignInWelcome", false);
  }

  public void setGeoLocationLongitude(Double geoLocationLongitude) {
    editor.putLong("geoLocationLongitude", Double.doubleToRawLongBits(geoLocationLongitude))
        .commit();
  }

  public void setPasswordReset2022(boolean value) {
    editor.putBoolean("passwordReset2022", value).commit();
  }

  /**
   * Uses the same language-suffixed key as updateLocalizationCacheTime. A language never cached
   * reports the current time, as if it had just been cached.
   */
  public Long getLocalizationCacheTime() {
    String currentLanguage = prefs.getString("currentLanguage", "");
    return prefs.getLong("localization_cache_dtm" + currentLanguage,
        Calendar.getInstance().getTimeInMillis());
  }

  public void setRefreshTokenExpired(boolean refreshTokenExpired) {
    editor.putBoolean("refreshTokenExpired", refreshTokenExpired).commit();
  }

  public Double getGeoLocationLatitude() {
    // A missing key yields 0L, which decodes to 0.0.
    return Double.longBitsToDouble(prefs.getLong("geoLocationLatitude", 0L));
  }

  public void setRememberUserName(Boolean rememberUserName) {
    editor.putBoolean("rememberUserName", rememberUserName);
  }

  public Double getGeoLocationLongitude() {
    return Double.longBitsToDouble(prefs.getLong("geoLocationLongitude", 0L));
  }

  public void setSsoEmail(String ssoEmail) {
    editor.putString("ssoEmail", ssoEmail).commit();
  }

  public String getLoginUserName() {
    return prefs.getString("loginUserName", "");
  }

  public void setWorkerExpenseTypeSelected(int workerExpenseTypeSelected) {
    editor.putInt("workerExpenseTypeSelected", workerExpenseTypeSelected).commit();
  }

  public boolean isPasswordReset2022() {
    return prefs.getBoolean("passwordReset2022", false);
  }

  public void setHistoryTypeSelectedIndex(int historyTypeSelectedIndex) {
    editor.putInt("historyTypeSelectedIndex", historyTypeSelectedIndex).commit();
  }

  public long getPersonId() {
    return prefs.getLong("personId", 0L);
  }

  public void setShouldCallUpdateSsoUrl(boolean shouldCallUpdateSSOUrl) {
    editor.putBoolean("shouldCallUpdateSSOUrl", shouldCallUpdateSSOUrl).commit();
  }

  /**
   * Decrypts with the package name, matching setRefreshToken. A missing token is read as an empty
   * string before decryption.
   */
  public String getRefreshToken() {
    String refreshToken = prefs.getString("refreshToken", "");
    try {
      refreshToken = CryptoUtils.decrypt(refreshToken, context.getPackageName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return refreshToken;
  }

  public void setShowEuPrivacyPolicy(boolean showEUPRivacyPolicy) {
    editor.putBoolean("showEUPRivacyPolicy", showEUPRivacyPolicy).commit();
  }

  public boolean isRefreshTokenExpired() {
    return prefs.getBoolean("refreshTokenExpired", false);
  }

  public void setShownAddNotesHint(boolean shownAddNotesHint) {
    editor.putBoolean("shownAddNotesHint", shownAddNotesHint).commit();
  }

  public String getSsoEmail() {
    return prefs.getString("ssoEmail", "");
  }

  public void setTrackNotificationTime(long trackNotificationTime) {
    editor.putLong("trackNotificationTime", trackNotificationTime);
  }

  public int getWorkerExpenseTypeSelected() {
    return prefs.getInt("workerExpenseTypeSelected", 0);
  }

  public void setUserName(String userName) {
    editor.putString("userName", userName).commit();
  }

  public int getHistoryTypeSelectedIndex() {
    return prefs.getInt("historyTypeSelectedIndex", 0);
  }

  public void setGoogleSignInCompleted(boolean googleSignInCompleted) {
    editor.putBoolean("GoogleSignInCompleted", googleSignInCompleted).commit();
  }

  public boolean isShouldCallUpdateSsoUrl() {
    // Defaults to true, so the SSO URL update counts as due until set false.
    return prefs.getBoolean("shouldCallUpdateSSOUrl", true);
  }

  public void setWorkerFlowType(int workerFlowType) {
    editor.putInt("workerFlowType", workerFlowType).commit();
  }

  public long getTrackNotificationTime() {
    return prefs.getLong("trackNotificationTime", 0L);
  }

  public boolean isSecurityQuestionsSet() {
    return prefs.getBoolean("setSecurityQuestions", false);
  }

  public long getUserId() {
    // -1 marks that no user id has been stored. setUserId compares against it.
    return prefs.getLong("userId", -1L);
  }

  public boolean isShowSuperUserRecords() {
    return prefs.getBoolean("showSuperUserRecords", false);
  }

  public String getUserName() {
    return prefs.getString("userName", "");
  }

  public boolean isShowDelegateRecords() {
    return prefs.getBoolean("showDelegateRecords", false);
  }

  public boolean isGoogleSignInCompleted() {
    return prefs.getBoolean("GoogleSignInCompleted", false);
  }

  public boolean isShowOutstandingTimcardDialog() {
    // Defaults to true, so the dialog is shown until explicitly turned off.
    return prefs.getBoolean("showOutstandingTimcardDialog", true);
  }

  public int getWorkerFlowType() {
    return prefs.getInt("workerFlowType", 0);
  }

  public boolean isShownAddNotesHint() {
    return prefs.getBoolean("shownAddNotesHint", false);
  }

  public boolean isBioMetricOnBoardingShown() {
    return prefs.getBoolean("BIO_METRIC_ON_BOARDING_SHOWN_ALREADY", false);
  }

  public boolean isDeviceLangSent() {
    return prefs.getBoolean("deviceLangSent", false);
  }
}
