/*
 * Shows the clients listed as excluded in a WebOnlyClientsListResponse, in a Hilt-enabled fragment
 * built on the shared base screen. onCreateView inflates the layout, creates the
 * WebClientsViewModel with the listener from getListener, binds it and starts observing client
 * data, then hands the root to setupContentView. onViewCreated asks the view model to load
 * clients, so the observer is already in place when data arrives. Each response rebuilds the list
 * adapter, but only when it holds at least one excluded client.
 */
package com.obrano.wand.supplier.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.CancellableView
import app.common.viewmodel.WebClientsViewModel
import app.databinding.ListBinding
import client.ui.ClientAdapter
import com.obrano.wand.R
import com.obrano.wand.supplier.common.model.WebOnlyClientsListResponse
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebOnlyClientsMessageFragment : Hilt_WebOnlyClientsMessageFragment() {

    private lateinit var viewModel: WebClientsViewModel
    private lateinit var binding: ListBinding

    companion object {
        fun newInstance(): WebOnlyClientsMessageFragment {
            return WebOnlyClientsMessageFragment()
        }
    }

    override fun getScreenName(): String {
        return "Client opt out list"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreenView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.web_only_clients_message_fragment, container, false)
        setupBinding()
        // Colours the base fragment's view, which is the one returned. A null result is skipped.
        applyBackgroundColor(result)
        setupContentView(binding.root, viewModel = viewModel, background = R.color.ghost_white)
        return result
    }

    private fun applyBackgroundColor(result: View?) {
        result?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_blue_38))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadClients(requireActivity())
    }

    private fun setupBinding() {
        // 33 selects the web-only clients screen's event listener
        initViewModel(getListener(33) as CancellableView)
        binding.viewModel = viewModel
        observeClients()
    }

    private fun observeClients() {
        // Tied to the view's lifecycle, so the observer is removed when the view is destroyed and
        // a recreated view does not stack a second one.
        viewModel.clientsLiveData.observe(viewLifecycleOwner, Observer<WebOnlyClientsListResponse> { clients ->
            updateClientList(this@WebOnlyClientsMessageFragment, clients)
        })
    }

    private fun initViewModel(viewListener: CancellableView) {
        viewModel = ViewModelProviders.of(this).get(WebClientsViewModel::class.java)
        // Stores the colour resource id, not a resolved colour value.
        viewModel.getTitleColor().set(R.color.ghost_white)
        viewModel.setEventListener(viewListener)
    }

    private fun updateClientList(fragment: WebOnlyClientsMessageFragment, clientsList: WebOnlyClientsListResponse) {
        val clientList = clientsList.excludedClients
        // A null or empty list leaves any adapter already on the RecyclerView in place, so an
        // earlier list stays on screen.
        if (clientList != null && clientList.isNotEmpty()) {
            val clientAdapter = ClientAdapter(clientList)
            val rv = fragment.binding.recyclerView
            rv.layoutManager = LinearLayoutManager(fragment.context)
            rv.adapter = clientAdapter
        }
    }
}
