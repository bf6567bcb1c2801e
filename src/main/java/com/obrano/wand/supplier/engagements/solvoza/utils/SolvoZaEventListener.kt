/*
 * Two navigation callbacks that a BaseView implementer serves for the project workers screen.
 */
package com.obrano.wand.supplier.engagements.solvoza.utils

import androidx.fragment.app.Fragment
import app.common.BaseView

/**
 * Actions offered on an engagement's project workers screen.
 */
interface SolvoZaEventListener : BaseView {
    fun showFilterDialog(isAscending: Boolean, selectedSortOption: String, selectedFilterOption: String,
                         targetFragment: Fragment, targetRequestCode: Int)

    /**
     * imgUrl defaults to an empty string, so callers without a photo URL may leave it out.
     */
    fun openWorkerProfile(engId: String, workerId: String, workerName: String, imgUrl: String = "")
}
