/*
 * Persists app-wide settings in a SharedPreferences file named after the session's preferences id.
 * These include the rating and feedback flags, login count, feedback start and end strings, and
 * base URL overrides. One instance is created lazily by the synchronized getInstance and reused
 * until clearInstance drops it. Every setter writes through the one editor made in the constructor
 * and commits synchronously. The two URL setters also raise the changed flag first. The custom URL
 * list is kept as a Gson JSON string.
 */
package com.obrano.wand.common.io;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppVersion;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.account.UserSession;

@Instrumented
public final class AppSettingsStore {
  private static AppSettingsStore instance;
  private final SharedPreferences preferences;
  private final SharedPreferences.Editor editor;

  private AppSettingsStore(String name, Context context) {
    preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    editor = preferences.edit();
  }

  /**
   * The next getInstance call with a non-null context builds a fresh store, reading the
   * preferences id at that moment.
   */
  public static void clearInstance() {
    instance = null;
  }

  /**
   * Returns null if no store exists yet and context is null. Once built, later calls return the
   * same store whatever context or preferences id they see.
   */
  public static synchronized AppSettingsStore getInstance(Context context) {
    if (instance == null && context != null) {
      instance = new AppSettingsStore(
              String.valueOf(UserSession.ApiClient.getInstance().getPreferencesId()),
              context);
    }
    return instance;
  }

  public boolean isAppRated() {
    return preferences.getBoolean("IsAppRated", false);
  }

  public String getAppVersionName(Context context) {
    // With nothing stored, it falls back to the running app's version name, read from the given
    // context.
    return preferences.getString("AppVersionName", AppVersion.getVersionName(context));
  }

  /**
   * An empty stored string means no list was ever saved and gives a new empty list. Otherwise the
   * JSON array is parsed back into an ArrayList of strings.
   */
  public ArrayList<String> getCustomBaseUrlList() {
    String json = preferences.getString("CustomBaseUrlList", "");
    if (json.isEmpty()) {
      return new ArrayList<>();
    } else {
      Type typeOfArrayList = new TypeToken<ArrayList<String>>() {}.getType();
      return GsonInstrumentation.fromJson(new Gson(), json, typeOfArrayList);
    }
  }

  public String getCustomBaseUrl() {
    return preferences.getString("CustomBaseUrl", "");
  }

  public boolean isCustomBaseUrlSwitchEnabled() {
    return preferences.getBoolean("IsCustomBaseUrlSwitchEnabled", false);
  }

  public String getAppFeedbackEndDate() {
    return preferences.getString("AppFeedbackEndDate", "");
  }

  public String getAppFeedbackStartDate() {
    return preferences.getString("AppFeedbackStartDate", "");
  }

  public Boolean getHasBaseUrlChanged() {
    return preferences.getBoolean("HasBaseURLChanged", false);
  }

  public int getAppLoginCount() {
    return preferences.getInt("appLoginCount", 0);
  }

  public String getBaseUrl() {
    return preferences.getString("BaseUrl", "");
  }

  public void setAppRated(boolean isAppRated) {
    editor.putBoolean("IsAppRated", isAppRated).commit();
  }

  public void setAppVersionName(String AppVersionName) {
    editor.putString("AppVersionName", AppVersionName).commit();
  }

  /**
   * The changed flag is committed before the URL itself, in its own commit.
   */
  public void setCustomBaseUrl(String CustomBaseUrl) {
    setHasBaseUrlChanged(true);
    editor.putString("CustomBaseUrl", CustomBaseUrl).commit();
  }

  public void setCustomBaseUrlList(ArrayList<String> list) {
    String json = GsonInstrumentation.toJson(new Gson(), list);
    editor.putString("CustomBaseUrlList", json).commit();
  }

  public void setCustomBaseUrlSwitchEnabled(boolean isCustomBaseUrlSwitchEnabled) {
    editor.putBoolean("IsCustomBaseUrlSwitchEnabled", isCustomBaseUrlSwitchEnabled).commit();
  }

  public void setAppFeedbackEndDate(String appFeedbackEndDate) {
    editor.putString("AppFeedbackEndDate", appFeedbackEndDate).commit();
  }

  public void setAppFeedbackStartDate(String appFeedbackStartDate) {
    editor.putString("AppFeedbackStartDate", appFeedbackStartDate).commit();
  }

  public void setHasBaseUrlChanged(Boolean hasBaseUrlChanged) {
    editor.putBoolean("HasBaseURLChanged", hasBaseUrlChanged).commit();
  }

  public void setAppLoginCount(int appLoginCount) {
    editor.putInt("appLoginCount", appLoginCount).commit();
  }

  public void setBaseUrl(String BaseUrl) {
    setHasBaseUrlChanged(true);
    editor.putString("BaseUrl", BaseUrl).commit();
  }

  public void setAppFeedBack(boolean hasFeedBackDone) {
    editor.putBoolean("appFeedBack", hasFeedBackDone).commit();
  }

  public boolean isAppFeedBack() {
    // Defaults to true when the flag was never written.
    return preferences.getBoolean("appFeedBack", true);
  }
}
