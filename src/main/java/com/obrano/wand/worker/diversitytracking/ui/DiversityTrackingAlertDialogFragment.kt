/*
 * newInstance stores the alert model and the login flag in the arguments; onCreateView reads them
 * back, binds the model to the layout and wires the two texts. The listener is set through
 * setDialogListener and is not kept in the arguments, so a fragment recreated by the system has
 * none, and its positive text then only closes the dialog.
 */
package com.obrano.wand.worker.diversitytracking.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.DiversityTrackingAlertBinding
import app.diversity.callbacks.LoadingCallback
import app.labels.LocalizedLabels
import com.obrano.wand.R
import com.obrano.wand.worker.diversitytracking.model.DiversityTrackingAlertModel

/**
 * The questionnaire's leave alert. Its positive text reports to the listener: true from login
 * (submit the decline), false otherwise (leave without saving). The cancel text only closes it.
 */
class DiversityTrackingAlertDialogFragment : DialogFragment() {

    private var dialogListener: LoadingCallback? = null

    fun setDialogListener(listener: LoadingCallback) {
        dialogListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: DiversityTrackingAlertBinding =
            DataBindingUtil.inflate(inflater, R.layout.diversity_tracking_alert_dialog, container, false)
        // requireArguments throws when the fragment was created without newInstance.
        val args = requireArguments()
        // A missing flag reads as false, so the listener would be told to leave without saving.
        val isFromLogin = args.getBoolean(ARG_IS_FROM_LOGIN)
        binding.setViewModel(args.getParcelable(ARG_ALERT))
        binding.firstText.text = LocalizedLabels.getCancel(context)
        binding.firstText.setOnClickListener { dismiss() }
        binding.secondText.setOnClickListener {
            // The dialog is dismissed before the listener is told, so the callback runs while the
            // dialog is already closing.
            dismiss()
            dialogListener?.onLoadingChanged(isFromLogin)
        }
        return binding.root
    }

    companion object {
        /**
         * Both keys are private, so only newInstance writes them and only onCreateView reads them.
         */
        private const val ARG_ALERT = "com.obrano.wand.DIVERSITY_ALERT"
        private const val ARG_IS_FROM_LOGIN = "com.obrano.wand.WORKER_IS_FROM_LOGIN"

        fun newInstance(alert: DiversityTrackingAlertModel, isFromLogin: Boolean): DiversityTrackingAlertDialogFragment {
            return DiversityTrackingAlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ALERT, alert)
                    putBoolean(ARG_IS_FROM_LOGIN, isFromLogin)
                }
            }
        }
    }
}
