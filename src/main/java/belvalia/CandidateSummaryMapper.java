/*
 * Maps a candidate list item to a PageSpec view model, taking every shown value from the
 * CandidateItem and localizing labels through the Context. toViewModel calls one private builder
 * per section (submitted date, rating, header link, rate pairs) and sets the resume caption.
 * Visibility and expansion both follow whether a first resume with a file URL exists. The builders
 * only read the two final fields, so they can run in any order.
 */
package belvalia;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;

import app.candidate.requests.InterviewUtils;
import app.candidates.adapter.BaseCandidateAdapter;
import app.labels.LocalizedLabels;
import app.pages.PageSpec;
import app.util.DateUtils2;

import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.dto.BaseBelvaLiaItem;

import java.util.List;

public class CandidateSummaryMapper implements SummaryMapper {
    private final CandidateItem candidate;
    private final Context context;

    public CandidateSummaryMapper(Context context, BaseBelvaLiaItem candidate) {
        this.context = context;
        // Casting here means an item that is not a CandidateItem throws ClassCastException at
        // construction; SummaryMapperFactory only passes items whose itemKind is 0.
        this.candidate = (CandidateItem) candidate;
    }

    private PageSpec.LinkInfo buildHeader() {
        // The requisition label and request id are joined with no separator, so any spacing must
        // come from the label itself.
        return new PageSpec.LinkInfo(BaseCandidateAdapter.localizeStatus(this.context, this.candidate.candidateStatus), this.candidate.jobTitle, LocalizedLabels.getRequisitionNumberLabel(this.context) + this.candidate.requestId);
    }

    private Pair<String, String> buildDateRow() {
        // A missing submitted date still yields the row, with the localized label and an empty
        // value.
        if (this.candidate.submittedDate != null) {
            return new Pair<>(LocalizedLabels.instance.getSubmitted(this.context), DateUtils2.mediumDateFormat(this.context).format(this.candidate.submittedDate));
        }
        return new Pair<>(LocalizedLabels.instance.getSubmitted(this.context), "");
    }

    private PageSpec.LinkInfo buildRatingSection() {
        CandidateItem candidateItem = this.candidate;
        // String.valueOf turns the numeric rating into text, and the third link part stays empty.
        return new PageSpec.LinkInfo(candidateItem.statusText, String.valueOf(candidateItem.rating), "");
    }

    // Piece-pay engagements show no rate; direct hires show the base salary and no estimated total
    private PageSpec.PairRange buildRateSection() {
        Pair<String, String> deal;
        String label = LocalizedLabels.billRate(this.context);
        String info = "";
        // TextUtils.isEmpty guards against a null bill type, and the match ignores case, so
        // "piecepay" also shows not applicable.
        if (!TextUtils.isEmpty(this.candidate.engBillType) && this.candidate.engBillType.equalsIgnoreCase("PIECEPAY")) {
            info = LocalizedLabels.getNotApplicable(this.context);
        } else if (this.candidate.isDirectHireRate()) {
            label = LocalizedLabels.baseSalary(this.context);
            if (this.candidate.billRateType != null) {
                StringBuilder sb = new StringBuilder();
                // Html.fromHtml drops markup and decodes entities, so "A &amp; B" appends as "A &
                // B". The rate type label follows with no separator added.
                sb.append(Html.fromHtml(this.candidate.baseSalaryInString));
                sb.append(InterviewUtils.getBillRateLabel(this.candidate.billRateType, this.context));
                info = sb.toString();
            } else {
                info = Html.fromHtml(this.candidate.baseSalaryInString).toString();
            }
        } else if (this.candidate.billRateType != null) {
            StringBuilder sb = new StringBuilder();
            // The bill rate gets the same decoding and unseparated rate type suffix as the base
            // salary branch.
            sb.append(Html.fromHtml(this.candidate.billRate));
            sb.append(InterviewUtils.getBillRateLabel(this.candidate.billRateType, this.context));
            info = sb.toString();
        } else {
            info = Html.fromHtml(this.candidate.billRate).toString();
        }
        Pair pair = new Pair(label, info);
        // Only non-direct-hire rates get the estimated total pair, and a null estimatedTotal shows
        // as an empty string; direct hire leaves the second pair null.
        if (!this.candidate.isDirectHireRate()) {
            deal = new Pair<>(LocalizedLabels.getCandidateTotalEst(this.context), Html.fromHtml(this.candidate.estimatedTotal == null ? "" : this.candidate.estimatedTotal).toString());
        } else {
            deal = null;
        }
        return new PageSpec.PairRange(pair, deal);
    }

    private boolean hasResume() {
        List<CandidateItem.Resume> list = this.candidate.resumeList;
        // Only the first resume is checked: a list whose first entry is null or has an empty
        // fileUrl returns false, even if later entries have files.
        return list != null && !list.isEmpty() && this.candidate.resumeList.get(0) != null && !TextUtils.isEmpty(this.candidate.resumeList.get(0).fileUrl);
    }

    @Override
    public PageSpec toViewModel() {
        PageSpec viewModel = new PageSpec(this.candidate.supplierName, this.candidate.itemKind);
        viewModel.setTitles(buildDateRow());
        viewModel.setPrimaryLinks(buildRatingSection());
        viewModel.setSecondaryLinks(buildHeader());
        // Visibility and expansion both come from the same resume check.
        viewModel.setVisible(hasResume());
        viewModel.setExpanded(hasResume());
        viewModel.setCaption(LocalizedLabels.getViewResume(this.context));
        viewModel.setLinkPairs(buildRateSection());
        return viewModel;
    }

    public CandidateItem getCandidate() {
        return this.candidate;
    }
}
