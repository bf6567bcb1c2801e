/*
 * Shows one text section of a request, chosen by the title argument, and adds two skill lists when
 * that section is skills. newInstance stores the title, the HTML content and the optional lists in
 * the arguments. onCreate reads them back and takes the FilterViewModel scoped to the hosting
 * activity, which onCreateView binds and fills with the content's plain text as its query.
 * onViewCreated then sets the title text and, for skills only, the categories and options.
 */
package com.obrano.wand.supplier.actionitems.request.ui

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseFragment
import app.databinding.SectionBinding
import app.viewmodel2.FilterViewModel

class ProfessionalInfoFragment : BaseFragment() {

    private lateinit var binding: SectionBinding

    private lateinit var viewModel: FilterViewModel

    private lateinit var title: String

    private lateinit var content: String

    private var skillsRequired: List<String>? = null

    private var skillsAdditional: List<String>? = null


    companion object Factory {
        fun newInstance(tag: String, content: String?,
                        skillsRequired: List<String>?,
                        skillsAdditional: List<String>?): ProfessionalInfoFragment {
            val fragment = ProfessionalInfoFragment()
            val args = Bundle()
            args.putString("TITLE", tag)
            args.putString("CONTENT", content)
            // Each list must be an ArrayList or null, because any other List implementation makes
            // this cast throw ClassCastException.
            args.putStringArrayList("SKILLS_REQUIRED", skillsRequired as ArrayList<String>?)
            args.putStringArrayList("SKILLS_ADDITIONAL", skillsAdditional as ArrayList<String>?)
            fragment.arguments = args
            return fragment
        }

    }


    /**
     * The parameter only selects the branch, and every matching branch writes the same text: the
     * content field with its tags removed by Html.fromHtml. A title matching none of the three
     * strings, or a null context, leaves query unchanged.
     */
    private fun applyContent(s: String) {
        val htmlText = Html.fromHtml(content).toString()
        when (s) {
            context?.getString(R.string.duties) -> {
                viewModel.query = htmlText
            }
            context?.getString(R.string.skills) -> {
                viewModel.query = htmlText
            }
            context?.getString(R.string.education) -> {
                viewModel.query = htmlText
            }
        }
    }


    override fun getScreenName(): String {
        // Any title other than the skills or education strings is reported as "Duties", and so is
        // every title when context is null.
        return when (title) {
            context?.getString(R.string.skills) -> {
                "Skills"
            }
            context?.getString(R.string.education) -> {
                "Education"
            }
            else -> {
                "Duties"
            }
        }
    }


    private fun readArguments() {
        if (arguments != null) {
            // A missing TITLE makes this cast throw, and with no arguments at all title stays
            // unset, so its first read throws.
            title = arguments?.get("TITLE") as String
            content = arguments?.getString("CONTENT") ?: ""
            skillsRequired = arguments?.getStringArrayList("SKILLS_REQUIRED")
            skillsAdditional = arguments?.getStringArrayList("SKILLS_ADDITIONAL")
        }
        viewModel = ViewModelProviders.of(requireActivity()).get(FilterViewModel::class.java)

        trackScreenView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The returned view comes from the base class, and the inflated binding root is handed to
        // setupContentView instead.
        var view = super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.professional_info_fragment, container, false)
        binding.model = viewModel
        applyContent(title)

        setupContentView(binding.root, true, viewModel, 1, R.color.ghost_white)

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setTitleText(title)

        if (title == context?.getString(R.string.skills)) {
            skillsRequired?.let {
                // Null or empty lists leave the footer and header at their layout visibility.
                // Required skills fill categories and show the footer, and additional skills fill
                // options and show the header.
                if (it.isNotEmpty()) {
                    viewModel.categories = it
                    binding.footerContainer.visibility = View.VISIBLE
                }
            }

            skillsAdditional?.let {
                if (it.isNotEmpty()) {
                    viewModel.options = it
                    binding.headerContainer.visibility = View.VISIBLE
                }
            }
        }
    }
}
