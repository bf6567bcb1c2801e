/*
 * Lists filter options in a bottom sheet and reports a pick back to the target fragment.
 * newInstance packs the options and the previous selection into arguments, and onCreate reads them
 * back. onCreateDialog builds the binding, creates the FilterViewModel through observeViewModel
 * and sizes the sheet. Each list the view model emits rebuilds the adapter with this fragment as
 * its ValueCallback, so a tapped row comes back through onValue. The sheet also closes when the
 * close event is true or when it is swiped hidden.
 */
package com.obrano.wand.supplier.common.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.FilterOptionAdapter
import app.callback.ValueCallback
import app.common.viewmodel.FilterOption
import app.common.viewmodel.FilterViewModel
import app.databinding.CommonFilterDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obrano.wand.supplier.common.model.ActionItemsData

class FilterDialogFragment : BottomSheetDialogFragment(), ValueCallback {

    private var filterOptions: List<String> = ArrayList()
    private var previousSelectedItem = 0
    private lateinit var viewModel: FilterViewModel
    private lateinit var binding: CommonFilterDialogBinding

    companion object {
        /**
         * The request code doubles as a mode switch: 0 makes every list update write the selected
         * item into the shared ActionItemsData instance.
         */
        fun newInstance(filterOptions: List<String>, previousSelectedItem: Int, targetFragment: Fragment, requestCode: Int): FilterDialogFragment {
            val dialog = FilterDialogFragment()
            val args = Bundle()
            args.putStringArrayList("filterOption", ArrayList(filterOptions))
            args.putInt("previousSelectedItem", previousSelectedItem)
            dialog.arguments = args
            dialog.setTargetFragment(targetFragment, requestCode)
            return dialog
        }

        /**
         * Companion helpers take the dialog as a parameter and can still reach its private binding
         * and viewModel. Every emission replaces the adapter with one backed by a fresh mutable
         * copy of the list.
         */
        private fun updateFilterList(filterDialog: FilterDialogFragment, filterOptionsList: List<FilterOption>) {
            val context = filterDialog.requireActivity()
            val rv = filterDialog.binding.listView
            rv.adapter = FilterOptionAdapter(context, filterOptionsList.toMutableList(), filterDialog)
            // With request code 0, viewModel.selectedIndex must be a valid index into the emitted
            // list, or the lookup throws.
            if (filterDialog.targetRequestCode == 0) {
                val dialogItemSelectedModel: ActionItemsData = ActionItemsData.getInstance()
                dialogItemSelectedModel.selectedOption = filterOptionsList[filterDialog.viewModel.selectedIndex].item
            }
        }

        private fun dismissIfRequested(filterDialog: FilterDialogFragment, shouldDismiss: Boolean) {
            if (shouldDismiss) {
                filterDialog.dismiss()
            }
        }
    }


    /**
     * Dismissing on STATE_HIDDEN removes the fragment when the user swipes the sheet off screen,
     * instead of leaving it attached with nothing visible.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }



    private fun observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(FilterViewModel::class.java)
        viewModel.loadFilters(filterOptions, previousSelectedItem).observe(this, Observer<List<FilterOption>> { options ->
            updateFilterList(this@FilterDialogFragment, options)
        })
        viewModel.closeEvent.observe(this, Observer<Boolean> { shouldClose ->
            dismissIfRequested(this@FilterDialogFragment, shouldClose)
        })
    }

    override fun onValue(position: Int) {
        viewModel.selectFilter(position)
        // The result carries no Intent, so the target learns only that a pick happened, identified
        // by the request code.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        filterOptions = ArrayList(arguments?.getStringArrayList("filterOption") ?: ArrayList())
        // The -1 default applies only when arguments is null. If arguments exist but lack the key,
        // getInt gives 0.
        previousSelectedItem = arguments?.getInt("previousSelectedItem") ?: -1
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        binding = CommonFilterDialogBinding.inflate(LayoutInflater.from(activity))
        binding.listView.layoutManager = LinearLayoutManager(activity)
        // observeViewModel creates the view model, so it must run before binding.model is set.
        observeViewModel()
        binding.model = viewModel
        bottomSheetDialog.setContentView(binding.root)
        // Must follow setContentView: setupBottomSheet reads the root's parent, which the dialog
        // supplies, and expects that parent to have CoordinatorLayout params.
        setupBottomSheet(binding.root)
        return bottomSheetDialog
    }

    private fun setupBottomSheet(view: View) {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Example: a 1920-pixel display gives a peek height of 1920 - 480 = 1440 pixels. Integer
        // division drops any remainder from the quarter.
        val screenHeight = displayMetrics.heightPixels
        val bottomSheetParent = (view.parent as View).layoutParams as CoordinatorLayout.LayoutParams

        val behavior: CoordinatorLayout.Behavior<*>? = bottomSheetParent.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.setBottomSheetCallback(bottomSheetCallback)
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            // Collapsed sheet shows three quarters of the screen height
            behavior.peekHeight = screenHeight - screenHeight / 4
        }
    }


}
