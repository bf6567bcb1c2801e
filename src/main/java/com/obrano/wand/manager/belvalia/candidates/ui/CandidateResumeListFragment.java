/*
 * Shows one candidate's summary header above a list of their resume files, taking the candidate
 * from the fragment arguments. The header's rating bar is editable: a user change posts the new
 * rating through CandidateSession and, on a 200 status, stores it on the candidate and saves it
 * back to the session. Tapping a resume with a file URL hands it to a listener obtained from the
 * host activity in onAttach; a resume without a URL shows a message instead. The header is added
 * in onCreateView and the resume adapter is set later, in onActivityCreated.
 */
package com.obrano.wand.manager.belvalia.candidates.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.candidates.adapter.ResumeListAdapter;
import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;
import app.labels.ErrorMessages.ResultCallback2;
import app.candidate.requests.CandidateSession;
import app.candidate.requests.InterviewUtils;
import app.util.DateUtils2;
import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateCommonStatusResponse;

import java.util.List;
import java.util.Locale;

public class CandidateResumeListFragment extends ManagerBaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Receives the tapped resume and the candidate id; the instance comes from the host activity's
     * createPagerAdapter(1).
     */
    public interface OnResumeClickListener {
        void onResumeClicked(CandidateItem.Resume file, long candidateId);
    }

    private ListView listView;

    private CandidateItem candidate;

    private CandidateResumeListFragment.OnResumeClickListener resumeClickListener;

    /**
     * The fromUser check means only touches post a rating; the setRating calls in the callbacks
     * below do not start another request.
     */
    private void setRatingListener(final RatingBar ratingView) {
        ratingView.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (!fromUser || getActivity() == null || !isViewActive()) {
                    return;
                }

                showProgress(true, false);

                // The rating is truncated, so a bar value of 3.5 is sent and stored as 3.
                final int r = (int) rating;

                CandidateSession.getInstance().postCandidateRating(getActivity().getApplication(), CandidateProfileFragment.class.getName(), String.valueOf(candidate.id), r, new ResultCallback2<CandidateCommonStatusResponse>() {
                    @Override
                    public void onError(Error error) {
                        showError(error);
                        hideProgress();
                        // Restores the last saved rating on the bar, which the fromUser check
                        // keeps from posting again.
                        ratingBar.setRating(candidate.rating);
                    }

                    @Override
                    public void onSuccess(CandidateCommonStatusResponse responseWrapper) {
                        hideProgress();

                        // Status is read from the response body; any other value is turned into a
                        // message via ErrorCodeManager and the candidate is left unchanged.
                        if (responseWrapper.data.status == 200) {
                            ratingBar.setRating(r);
                            candidate.rating = r;
                            CandidateSession.getInstance().saveCandidate(candidate);

                        } else {
                            Error error = new Error(0, ErrorCodeManager.getSharedInstance().getErrorMessage(responseWrapper.data.status));
                            showError(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * The header is added as non-selectable, so it occupies position 0 but does not trigger
     * onItemClick.
     */
    private void setupListView(LayoutInflater inflater, View view) {
        listView = view.findViewById(R.id.resume_list_view);
        listView.setOnItemClickListener(this);
        View listHeader = createHeaderView(inflater);
        listView.addHeaderView(listHeader, null, false);
        headerView.setTitle(getString(R.string.resume_label));
    }

    public static CandidateResumeListFragment newInstance(CandidateItem candidate) {
        CandidateResumeListFragment fragment = new CandidateResumeListFragment();

        Bundle args = new Bundle();
        args.putParcelable("candidateItem", candidate);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns an empty string when submittedDate is null.
     */
    private String formatSubmissionDate() {
        if (candidate.submittedDate != null) {
            return DateUtils2.defaultMediumDateFormat().format(candidate.submittedDate);
        } else {
            return "";
        }
    }

    /**
     * Inflated without a parent because ListView attaches it as a header. Requires candidate to be
     * set, since every field shown is read from it.
     */
    private View createHeaderView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.mgr_candidate_profile_header, null, false);

        TextView nameView = view.findViewById(R.id.candidate_name);
        nameView.setText(candidate.statusText);
        TextView detailView = view.findViewById(R.id.supplier_detail);
        detailView.setText(candidate.supplierName);
        TextView submissionView = view.findViewById(R.id.submission_date);
        submissionView.setText(formatSubmissionDate());
        TextView yearsExpView = view.findViewById(R.id.candidate_base_salary_label);
        TextView billRateView = view.findViewById(R.id.candidate_base_salary);
        RatingBar ratingView = view.findViewById(R.id.candidate_rating);
        ratingView.setIsIndicator(false);
        ratingView.setRating(candidate.rating);

        TextView totalEstimationLabel = view.findViewById(R.id.total_estimation_label);
        totalEstimationLabel.setText(LocalizedLabels.getCandidateTotalEst(getActivity()));
        TextView totalEstimation = view.findViewById(R.id.total_est_value);


        // Direct hire shows the base salary under the base-salary label and hides the total
        // estimate. Otherwise the bill rate is shown only when both the rate and its type are
        // non-empty, followed by the type's label, and the total only when estimatedTotal is
        // non-empty.
        if(candidate.isDirectHireRate()) {
            totalEstimationLabel.setVisibility(View.GONE);
            totalEstimation.setVisibility(View.GONE);
            yearsExpView.setText(getString(R.string.mgr_candidate_base_salary_label));
            billRateView.setText(Html.fromHtml(candidate.baseSalaryInString));
        } else {
            yearsExpView.setText(getString(R.string.mgr_candidate_list_item_bill_rate_label));
            // Formatting the Spanned with %s keeps only its text, so any HTML styling of billRate
            // is dropped.
            if (!TextUtils.isEmpty(candidate.billRate) && !TextUtils.isEmpty(candidate.billRateType))
                billRateView.setText(String.format(Locale.US, "%s%s", Html.fromHtml(candidate.billRate), InterviewUtils.getBillRateLabel(candidate.billRateType, getActivity().getApplication())));
            if (!TextUtils.isEmpty(candidate.estimatedTotal))
                totalEstimation.setText(Html.fromHtml(candidate.estimatedTotal));
        }

        setRatingListener(ratingView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only file names go to the adapter; onItemClick maps positions back to
        // candidate.resumeList, so both must stay in the same order.
        ResumeListAdapter adapter = new ResumeListAdapter(getActivity(), InterviewUtils.resumeFileNames(candidate.resumeList));
        listView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener comes from createPagerAdapter(1) on the host; any failure, including a host
        // that is not a ManagerBaseActivity, is rethrown as ClassCastException.
        try {
            resumeClickListener = (CandidateResumeListFragment.OnResumeClickListener)
                    ((ManagerBaseActivity) context).createPagerAdapter(1);
        } catch (Exception e) {
            throw new ClassCastException(context.toString() + " must implement OnResumeClickListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are required: candidate is read by createHeaderView and onActivityCreated.
        Bundle args = getArguments();
        if (args != null) {
            candidate = args.getParcelable("candidateItem");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // setupListView runs after createContentView, sets the header title and adds the list
        // header before onActivityCreated sets the adapter.
        View contentView = inflater.inflate(R.layout.mgr_candidate_resume_list_fragment, container, false);
        createContentView(contentView);
        setupListView(inflater, contentView);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the first resume arrives as position 1 and reads index 0.
        List<CandidateItem.Resume> resumeFiles = candidate.resumeList;
        // The list has a header view at position 0
        int index = position - 1;
        // A resume with an empty or null URL is not passed on; the user sees a not-found message
        // instead.
        if (!TextUtils.isEmpty(resumeFiles.get(index).fileUrl)) {
            resumeClickListener.onResumeClicked(candidate.resumeList.get(index), candidate.id);
        } else {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.mgr_candidate_resume_url_not_found), null);
        }
    }

}
