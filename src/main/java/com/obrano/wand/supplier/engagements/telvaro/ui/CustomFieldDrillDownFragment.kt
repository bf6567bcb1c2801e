/*
 * Lets the user walk down a custom field's value tree one level at a time and returns the last
 * value picked. Arguments are read and the view model is built in onCreate, the binding receives
 * that view model in onCreateView, and onActivityCreated starts observing and requests the first
 * level. Each drillDownResult either fills the list, whose row taps come back through onText to
 * request the next level, or, when it holds no values, sends parentValue and cellIndex to the
 * target fragment and leaves the screen.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import app.common.BaseView
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.CustomFieldDrillDownBinding
import com.obrano.wand.supplier.engagements.telvaro.model.Values
import telvaro.adapter.TextCallback
import telvaro.adapter.ValueListAdapter
import telvaro.viewmodel.CFDrillDownViewModel

@AndroidEntryPoint
class CustomFieldDrillDownFragment : Hilt_CustomFieldDrillDownFragment(), TextCallback {

    /**
     * Assigned in onCreate through setupViewModel; onCreateView reads it, so touching it earlier
     * throws.
     */
    private lateinit var viewModel: CFDrillDownViewModel
    private lateinit var listener: BaseView

    lateinit var binding: CustomFieldDrillDownBinding
    private var customFieldId: String? = null
    /**
     * Depth of the next request: the argument value (0 when absent) plus one for each tap handled
     * by onText.
     */
    private var level: Int = 0
    /**
     * Value whose children are requested next and also the value returned once a level comes back
     * empty; for example, tapping "A" at level 0 requests level 1 under "A", and if that level has
     * no values, "A" is returned.
     */
    private var parentValue: String? = null
    private var adapter: ValueListAdapter? = null
    /**
     * Sent back untouched with the result so the receiver can tell which cell the value belongs
     * to; -1 when the argument is missing.
     */
    private var cellIndex: Int = -1

    companion object {
        fun newInstance(cfId: String, level: Int, parent: String, cellIndex: Int): CustomFieldDrillDownFragment {
            return CustomFieldDrillDownFragment().apply {
                arguments = bundleOf(
                    "cfId" to cfId,
                    "level" to level,
                    "parent" to parent,
                    "cell_index" to cellIndex
                )
            }
        }
    }

    private fun readArguments() {
        arguments?.apply {
            customFieldId = getString("cfId", null)
            level = getInt("level", 0)
            cellIndex = getInt("cell_index", -1)
            parentValue = getString("parent", "")
        }
    }

    private fun observeViewModel() {
        viewModel.drillDownResult.observe(
            this
        ) { response ->
            with(response) {
                when {
                    // No deeper level: hand the chosen value back to the target fragment
                    response.values.isNullOrEmpty() -> {
                        val intent = Intent()
                        intent.putExtra("drill_down_value", parentValue)
                        intent.putExtra("cell_index", cellIndex)
                        this@CustomFieldDrillDownFragment.targetFragment?.onActivityResult(
                            this@CustomFieldDrillDownFragment.targetRequestCode,
                            Activity.RESULT_OK,
                            intent
                        )
                        // Runs after the result is delivered, so the caller has the value by the
                        // time it is shown again.
                        activity?.onBackPressed()
                    }
                    else -> {
                        showValues(response.values?: listOf())
                    }
                }
            }
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(CFDrillDownViewModel::class.java)
        // The cast throws if getListener returns anything other than a BaseView.
        listener = getListener(35) as BaseView
        viewModel.setListener(listener)
        viewModel.setTitle(getString(R.string.drill_down))
    }

    private fun showValues(values: List<Values>) {
        context?.let { ctx ->
            adapter = ValueListAdapter(ctx, values, this)
            binding.recyclerView.adapter = adapter
        }
    }

    override fun onText(drillDownValue: String) {
        // The level is raised before the request, so a tap at level 0 asks for level 1 under the
        // tapped value.
        level++
        parentValue = drillDownValue
        customFieldId?.let { id ->
            viewModel.loadCFDrillDown(id, level, parentValue?: "")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observer is attached before the first request; when no cfId argument was given,
        // nothing is requested and the list stays empty.
        observeViewModel()
        customFieldId?.let { id ->
            viewModel.loadCFDrillDown(id, level, parentValue?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both calls must finish before onCreateView, which assigns viewModel to the binding.
        readArguments()
        setupViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val ret = super.onCreateView(inflater, container, savedInstanceState)
        // The binding is inflated without attaching; its root goes to setupContentView, while the
        // value returned is the one from the superclass.
        binding = CustomFieldDrillDownBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        setupContentView(binding.root, true, viewModel, 1, R.color.ghost_white)
        return ret
    }
}
