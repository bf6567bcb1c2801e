/*
 * Carries the title, description and single button label for an alert, parcelable through
 * Parcelize.
 */
package com.obrano.wand.worker.diversitytracking.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DiversityTrackingAlertModel(
    val title: String,
    val description: String,
    val positiveButtonText: String
) : Parcelable
