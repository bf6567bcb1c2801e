package com.obrano.wand.supplier.common.io

import android.content.Context
import app.core.common.MilestoneCache
import app.prefs.PrefsStore
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

/** Keeps the dismissed milestone cards, as JSON in the "milestonePreference" store. */
class MilestoneStorageManager(context: Context) : PrefsStore(context, "milestonePreference") {

    companion object {
        fun getInstance(context: Context): MilestoneStorageManager = MilestoneStorageManager(context)
    }

    interface OnSavedListener {
        fun onSaved()
    }

    /** A fresh copy on every call; nothing stored gives an empty cache. */
    fun getMilestoneCache(): MilestoneCache {
        val json = getString("dismissed_milestones")
        if (json.isEmpty()) return MilestoneCache()
        return GsonInstrumentation.fromJson(Gson(), json, MilestoneCache::class.java) ?: MilestoneCache()
    }

    fun saveMilestoneCache(context: Context, cache: MilestoneCache) {
        putString("dismissed_milestones", GsonInstrumentation.toJson(Gson(), cache))
    }

    /** Records one dismissal, replacing an earlier one of the same milestone, then tells the listener. */
    fun saveMilestone(context: Context, milestoneId: Long, time: String, enabled: Boolean, listener: OnSavedListener) {
        val cache = getMilestoneCache()
        cache[milestoneId] = MilestoneCache.Entry(time, enabled)
        saveMilestoneCache(context, cache)
        listener.onSaved()
    }
}
