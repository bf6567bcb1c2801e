package com.obrano.wand.supplier.engagements.telvaro.ui

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.util3.FragmentNavigator

@AndroidEntryPoint
class CreateTelvaRoActivity : Hilt_CreateTelvaRoActivity() {

    /**
     * Engagement ID passed in by the launching intent.
     */
    private var engagementId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve engagement ID from intent
        engagementId = intent.getStringExtra("engagementId") ?: ""

        //  Navigate to correct fragment
        if (savedInstanceState == null) showCreateContent()
    }

    /**
     * Determines which content to show.
     * - Edit mode → handed to the navigation helper
     * - Create mode → CreateTelvaRoFragment
     */
    fun showCreateContent() {
        if (isEditMode()) {
            // Editing existing billing line
            val billingLineId = intent.getStringExtra("milestone_id") ?: ""
            if (engagementId != null) {
                appNavigator?.showMilestoneBillingLineForEdit(engagementId!!, billingLineId)
            }
        } else {
            // Create new billing line
            val engagementId = engagementId

            val fragment = if (engagementId != null)
                CreateTelvaRoFragment.createInstance(engagementId)
            else
                null

            fragment?.let {
                // The fragment goes into android.R.id.content, the same container onBackPressed
                // reads the visible fragment from.
                FragmentNavigator.helper.addFragment(
                    supportFragmentManager,
                    android.R.id.content,
                    it
                )
            }
        }
    }

    /**
     * Editing when the launching intent names a milestone; openCreateTelvaRo sends an empty one
     * for a new billing.
     */
    private fun isEditMode(): Boolean = !intent.getStringExtra("milestone_id").isNullOrEmpty()

    /**
     * Handle system back navigation.
     *
     * Lets the visible fragment handle back navigation first.
     */
    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.findFragmentById(android.R.id.content)

        // Branches are tried in order, so a fragment matching more than one type takes the first
        // one. Default back handling runs only when the fragment in android.R.id.content is none
        // of these.
        when (fragment) {
            is BaseBillingLineFragment -> {
                fragment.updateSaveState(isEditMode())
            }

            is CreateTelvaRoFragment -> {
                fragment.notifyUploadState()
            }

            is CustomFieldDialogFragment -> {
                fragment.handleBack()
            }

            else -> super.onBackPressed()
        }
    }
}
