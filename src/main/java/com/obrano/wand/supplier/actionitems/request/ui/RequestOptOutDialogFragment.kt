package com.obrano.wand.supplier.actionitems.request.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.ScrollableBinding
import app.supplier.view.ErrorView
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import app.viewmodel2.OptOutViewModel
import com.obrano.wand.supplier.common.ui.BaseActivity

/**
 * Opts the supplier out of a request: a reason picked from the fetched opt-out reasons and a
 * comment are sent for the request. A successful opt-out closes the dialog; an error is shown
 * as an alert and the dialog stays.
 */
class RequestOptOutDialogFragment : DialogFragment(), ErrorView {

    companion object {
        private const val ARG_REQUEST_ID = "request_id"

        fun newInstance(requestId: String): RequestOptOutDialogFragment {
            val dialog = RequestOptOutDialogFragment()
            val args = Bundle()
            args.putString(ARG_REQUEST_ID, requestId)
            dialog.arguments = args
            return dialog
        }
    }

    private lateinit var viewModel: OptOutViewModel
    private lateinit var binding: ScrollableBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(this).get(OptOutViewModel::class.java)
        viewModel.query = arguments?.getString(ARG_REQUEST_ID)
        viewModel.setErrorListener(this)
        binding = ScrollableBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        showReasons()
        viewModel.doneEvent.observe(this, Observer { dismiss() })
        // The opt-out's answer reaches the view model only while its responses are observed; the
        // request detail then loads the request again, opted out.
        viewModel.responses.observe(this, Observer {
            ObserverRegistry.getInstance().notifyObservers(ObserverDataType.REFRESH_REQUEST_DETAIL_SCREEN, null)
        })
        return binding.root
    }

    /**
     * One radio button per reason; checking one selects it as the opt-out reason.
     */
    private fun showReasons() {
        val group = binding.footerView.initialOptions
        group.removeAllViews()
        viewModel.optOutReason.reasons?.forEachIndexed { index, reason ->
            val button = RadioButton(requireContext())
            button.id = View.generateViewId()
            button.text = reason
            button.setOnClickListener {
                viewModel.selectReason(index)
                viewModel.applyReason()
            }
            group.addView(button)
        }
    }

    override fun showErrorCode(errorCode: Int) {
        viewModel.signalDone()
    }

    override fun showError(title: String?, message: String?) {
        viewModel.loading.set(false)
        (activity as? BaseActivity)?.appNavigator?.showAlert(title, message ?: "")
    }
}
