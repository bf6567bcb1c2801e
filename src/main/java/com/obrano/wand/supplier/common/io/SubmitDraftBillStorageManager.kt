package com.obrano.wand.supplier.common.io

import android.content.Context
import app.core.common.SubmitDraftBillingCache
import app.prefs.PrefsStore
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

/** Keeps the dismissed submit-draft-billing cards, as JSON in the "submitDraftBillPreference" store. */
class SubmitDraftBillStorageManager(context: Context) : PrefsStore(context, "submitDraftBillPreference") {

    companion object {
        /** The companion itself, for callers that name the factory. */
        @JvmField
        val factory = this

        fun create(context: Context): SubmitDraftBillStorageManager = SubmitDraftBillStorageManager(context)

        fun getInstance(context: Context): SubmitDraftBillStorageManager = create(context)
    }

    interface OnSavedListener {
        fun onSaved()
    }

    /** A fresh copy on every call; nothing stored gives an empty cache. */
    fun getDrafts(): SubmitDraftBillingCache {
        val json = getString("dismissed_drafts")
        if (json.isEmpty()) return SubmitDraftBillingCache()
        return GsonInstrumentation.fromJson(Gson(), json, SubmitDraftBillingCache::class.java) ?: SubmitDraftBillingCache()
    }

    fun saveDrafts(context: Context, drafts: SubmitDraftBillingCache) {
        putString("dismissed_drafts", GsonInstrumentation.toJson(Gson(), drafts))
    }

    /** Records one dismissal, replacing an earlier one of the same engagement, then tells the listener. */
    fun saveSubmitDraftBill(context: Context, engagementId: Long, time: String, listener: OnSavedListener) {
        val drafts = getDrafts()
        drafts[engagementId] = time
        saveDrafts(context, drafts)
        listener.onSaved()
    }
}
