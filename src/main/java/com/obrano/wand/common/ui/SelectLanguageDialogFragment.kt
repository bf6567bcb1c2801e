/*
 * Bottom sheet that lists the languages from the R.array.languages resource and reports the tapped
 * one back to the fragment that opened it. The factory stores the current selection index in the
 * arguments and registers the caller as target fragment with a request code. onCreate reads the
 * index, and onViewCreated builds the list with it.
 */
package com.obrano.wand.common.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SelectLanguageDialogBinding
import app.labels.LocalizedLabels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obrano.wand.R

class SelectLanguageDialogFragment : BottomSheetDialogFragment() {

    class Factory {
        fun newInstance(position: Int, targetFragment: Fragment, requestCode: Int): SelectLanguageDialogFragment {
            val dialog = SelectLanguageDialogFragment().apply {
                arguments = bundleOf(ArgumentKeys.KEY_SELECTED_ITEM_POSITION to position)
            }
            // The caller receives the choice in its onActivityResult under this request code.
            dialog.setTargetFragment(targetFragment, requestCode)
            return dialog
        }
    }

    private object ArgumentKeys {
        const val KEY_SELECTED_ITEM_POSITION = "selected_item_position"
    }

    companion object {
        val FACTORY = Factory()
    }

    private lateinit var binding: SelectLanguageDialogBinding
    private var selectedPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SelectLanguageDialogBinding.inflate(LayoutInflater.from(requireContext()), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLanguageList()
    }

    private fun readArguments() {
        // Missing arguments or a missing key give 0, which is passed to the adapter as the
        // selected position.
        selectedPosition = arguments?.getInt(ArgumentKeys.KEY_SELECTED_ITEM_POSITION) ?: 0
    }

    private fun setupLanguageList() {
        binding.selectLanguageLabel.text = LocalizedLabels.getSelectLanguageLabel(context)

        // The language strings come straight from resources, and the chosen string itself is what
        // gets returned.
        val languages = resources.getStringArray(R.array.languages).asList()
        binding.languageList.apply {
            layoutManager = LinearLayoutManager(context)
            // A tap sends RESULT_OK with the language string under com.obrano.wand.LANGUAGE to the
            // target, then closes the sheet. Without a target fragment, only the dismiss happens.
            adapter = LanguageSelectAdapter(languages, selectedPosition) { language: String ->
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().apply {
                    putExtra("com.obrano.wand.LANGUAGE", language)
                })
                dismiss()
            }
        }
    }


    /**
     * Cancelling, for example with a back press or a tap outside, closes the sheet without sending
     * any result to the target.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }


}
