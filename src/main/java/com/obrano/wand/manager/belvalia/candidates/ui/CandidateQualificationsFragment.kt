/*
 * Shows a candidate's qualifications: a status label, supplier name, rating and three expandable
 * sections for duties, skills and education. onCreateView lets the base class build its own root,
 * then inflates the qualifications layout, passes it to createContentView and fills it from the
 * CandidateProfile argument. The section headers always get their localized labels. The other
 * fields are set only when the argument is present.
 */
package com.obrano.wand.manager.belvalia.candidates.ui

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.obrano.wand.R
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidatesSectionHeaderCell
import app.labels.LocalizedLabels
import app.candidate.requests.InterviewUtils

class CandidateQualificationsFragment : ManagerBaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records a screen-view event under a fixed screen name each time the fragment is created.
        logScreen("Candidate Qualification Page")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base root is the view returned. The inflated layout is not returned itself and is
        // handed to createContentView before binding.
        val topRoot = super.onCreateView(inflater, container, savedInstanceState)
        val candidate = arguments?.getParcelable<CandidateProfile>("com.obrano.wand.CANDIDATE")
        val root = inflater.inflate(
            R.layout.mgr_candidate_qualification_fragment,
            container,
            false
        )
        createContentView(root)
        bindProfileViews(root, candidate)
        return topRoot
    }

    /**
     * Binds the profile to the views. Each HTML section is turned into plain text with
     * Html.fromHtml and then trimmed before being shown in a SeeMoreLessTextView.
     */
    private fun bindProfileViews(root: View, candidate: CandidateProfile?) {
        val labelTV = root.findViewById<TextView>(R.id.candidate_name)
        val ratingBar = root.findViewById<RatingBar>(R.id.candidate_rating)

        val dutiesHeaderCell = root.findViewById<CandidatesSectionHeaderCell>(R.id.candidate_duties_header)
        dutiesHeaderCell.setModel(LocalizedLabels.duties(requireActivity()))
        val dutiesCellView = root.findViewById<SeeMoreLessTextView>(R.id.candidate_duties)

        val skillsHeaderCell = root.findViewById<CandidatesSectionHeaderCell>(R.id.candidate_skills_header)
        skillsHeaderCell.setModel(LocalizedLabels.skills(requireActivity()))
        val skillsCellView = root.findViewById<SeeMoreLessTextView>(R.id.candidate_skills)

        val educationHeaderCell = root.findViewById<CandidatesSectionHeaderCell>(R.id.candidate_education_header)
        educationHeaderCell.setModel(LocalizedLabels.educationLabel(requireActivity()))
        val educationCellView = root.findViewById<SeeMoreLessTextView>(R.id.candidate_education)
        if (candidate != null) {
            // The view with id candidate_name shows statusText, and the view with id name shows
            // supplierName.
            labelTV.text = candidate.statusText
            val nameTextView = root.findViewById<TextView>(R.id.name)
            nameTextView.text = candidate.supplierName
            // RatingBar takes a Float, so the rating is converted here.
            ratingBar.rating = candidate.rating.toFloat()
            dutiesCellView.setCompleteText(
                InterviewUtils.trimWhitespace(
                    Html.fromHtml(candidate.duties).toString()
                ), false
            )
            dutiesCellView.setMoreLessTextColor(R.color.see_more_less_text_color)
            educationCellView.setCompleteText(
                InterviewUtils.trimWhitespace(
                    Html.fromHtml(candidate.education).toString()
                ), false
            )
            educationCellView.setMoreLessTextColor(R.color.see_more_less_text_color)
            skillsCellView.setCompleteText(
                InterviewUtils.trimWhitespace(
                    Html.fromHtml(candidate.skills).toString()
                ), false
            )
            skillsCellView.setMoreLessTextColor(R.color.see_more_less_text_color)
        }
        // The header title is set only if the base class has supplied a header view.
        if (headerView != null) {
            headerView!!.setTitle(LocalizedLabels.getQualificationsHeader(requireActivity()))
        }
    }
}
