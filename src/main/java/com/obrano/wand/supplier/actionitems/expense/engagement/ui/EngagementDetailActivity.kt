/*
 * Hosts the engagement detail screen: on first creation it reads the "bundle" extra and asks
 * appNavigator to show the detail fragment with the engagement's id, type and data.
 */
package com.obrano.wand.supplier.actionitems.expense.engagement.ui

import android.os.Bundle
import com.obrano.wand.R
import com.obrano.wand.supplier.engagements.model.EngagementData
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EngagementDetailActivity: Hilt_EngagementDetailActivity() {

    private fun init() {
        intent?.let {
            if (it.extras != null) {
                it.getBundleExtra("bundle")?.let { bundle ->
                    val engagementId = bundle.getString("engagementId") ?: ""
                    val engagementType = bundle.getString("engagement_type") ?: ""
                    val engagementData = bundle.getParcelable<EngagementData>("engagement_data")

                    appNavigator?.showEngagementDetailFragment(engagementId, engagementType, engagementData)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.engagement_detail_activity)
        // Skipped on recreation so the fragment is not requested a second time.
        if (savedInstanceState == null) init()
    }
}
