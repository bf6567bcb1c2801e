/*
 * Shows the security questions of SecurityQuestionViewModel as radio buttons and reports the
 * chosen index back to that view model. newInstance stores the question number and the preselected
 * position in the arguments, and onCreate reads them back. onCreateView inflates the binding and
 * configures the view model with the listener and question number, and onViewCreated then builds
 * one button per question. Each button's view id equals its question index, so RadioGroup ids, the
 * saved position and the value passed to setSelectedIndex all share one numbering.
 */
package com.obrano.wand.supplier.account.securityquestions.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.binding.adapters.ViewHelper
import app.databinding.SearchFilterBinding
import app.forms.ListCallbacks
import app.securityquestions.SecurityQuestionViewModel
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseFragment

class SecurityQuestionsListFragment : BaseFragment() {

    private lateinit var eventListener: ListCallbacks
    private lateinit var viewModel: SecurityQuestionViewModel
    /**
     * Passed to setQuestionType; keeps 1 only when the fragment has no arguments, because onCreate
     * overwrites it whenever arguments exist.
     */
    private var questionNumber = 1 // default value
    /**
     * Index of the question checked first; populateQuestionButtons replaces it with 0 when it is
     * not below the number of questions.
     */
    private var selectedQuestionPosition = 0
    private lateinit var binding: SearchFilterBinding

    companion object {

        /**
         * Both values travel in the arguments Bundle, so they are still there when the framework
         * recreates the fragment through its no-argument constructor.
         */
        fun newInstance(questionNumber: Int, selectedQuestionPosition: Int): SecurityQuestionsListFragment {
            val fragment = SecurityQuestionsListFragment()

            val bundle = Bundle()
            bundle.putInt("questionNumber", questionNumber)
            bundle.putInt("selectedQuestionPosition", selectedQuestionPosition)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so a bundle lacking either key yields 0
            // rather than the field's default.
            questionNumber = it.getInt("questionNumber")
            selectedQuestionPosition = it.getInt("selectedQuestionPosition")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setupView(inflater, container, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        renderQuestionList()
    }

    /**
     * Order matters here: the listener must be fetched before setupViewModel hands it to the view
     * model, and the view model must exist before it is assigned to the binding. The background
     * colour is set on the view returned by BaseFragment, not on the inflated binding root.
     */
    private fun setupView(inflater: LayoutInflater, container: ViewGroup?, view: View?) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sequrity_questions_list_fragment, container, false)
        eventListener = getListener(32) as ListCallbacks
        setupViewModel()
        binding.viewModel = viewModel
        setupContentView(binding.root, true, viewModel, 0, R.color.dark_blue)

        context?.let {
            view?.setBackgroundColor(ContextCompat.getColor(it, R.color.grey_blue_38))
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(SecurityQuestionViewModel::class.java)
        viewModel.setListener(eventListener)
        viewModel.setQuestionType(questionNumber)
        viewModel.setShowLeftIcon(true)
    }

    private fun renderQuestionList() {
        populateQuestionButtons()
    }

    private fun populateQuestionButtons() {
        val buttons = ArrayList<RadioButton>()
        // Clearing first leaves exactly one button per question in the group, so the ids 0 to n-1
        // stay unique.
        binding.optionGroup.removeAllViews()

        for (i in 0 until viewModel.questions.size) {
            val button = AppCompatRadioButton(context)
            button.typeface = ViewHelper.getTypeface(requireContext())
            buttons.add(button)
            buttons[i].text = viewModel.questions[i].getValue()
            context?.let { buttons[i].setPadding(ViewHelper.dpToPx(25, it).toInt(), 0, 0, 0) }

            context?.let {  buttons[i].setTextColor(ContextCompat.getColor(it, R.color.black__87)) }
            buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
            context?.let {buttons[i].setButtonDrawable(ContextCompat.getDrawable(it, R.drawable.shape_radio_button_blue_selector)) }

            // The right margin is 10 raw pixels, while the left padding and the bottom margin are
            // converted from 25 and 22 dp.
            val params = RadioGroup.LayoutParams(context, null)
            context?.let {
                params.setMargins(0, 0, 10, ViewHelper.dpToPx(22, it).toInt())
            }
            buttons[i].layoutParams = params

            // The button id is the question's index in the list
            buttons[i].id = i
            binding.optionGroup.addView(buttons[i])
        }

        // Example: with 3 questions, a position of 2 checks the third button, while a position of
        // 5 is reset to 0 and the first button is checked.
        if (selectedQuestionPosition < viewModel.questions.size) {
            binding.optionGroup.check(selectedQuestionPosition)
        } else {
            selectedQuestionPosition = 0
            binding.optionGroup.check(0)
        }

        // Sent explicitly because the checked-change listener is attached only afterwards, so the
        // initial check above never reaches the view model through it.
        viewModel.setSelectedIndex(selectedQuestionPosition)

        binding.optionGroup.setOnCheckedChangeListener { group, checkedId ->
            onQuestionChecked(group, checkedId)
        }
    }

    /**
     * checkedId is a button id, which equals the question index, so it goes to the view model
     * unchanged.
     */
    private fun onQuestionChecked(group: RadioGroup, checkedId: Int) {
        viewModel.setSelectedIndex(checkedId)
    }

}
