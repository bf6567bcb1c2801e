/*
 * Hosts ManageInterviewsFragment in the content area and discards the shared InterviewsData
 * instance that the listing tabs read when the activity is destroyed.
 */
package com.obrano.wand.supplier.interviews.ui

import android.os.Bundle
import app.core.observable.InterviewsData
import app.util3.FragmentNavigator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ManageInterviewsActivity : Hilt_ManageInterviewsActivity() {

    private fun initFragment() {
        FragmentNavigator.helper.addFragment(supportFragmentManager,android.R.id.content,ManageInterviewsFragment())
    }

    fun clearInterviews() {
        InterviewsData.clearInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would duplicate it.
        if (savedInstanceState == null) initFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, on every destroy of this activity.
        clearInterviews()
    }
}
