/*
 * Loads the interview details for interviewItem's schedule, keeps the first returned interview's
 * id, and builds a fresh CandidateProfile on the shared CandidateSession from candidateItem plus
 * that interview. When that interview has a resume, a second request fills the profile's resume
 * list before the hook runs; otherwise the hook runs at once. Subclasses set candidateItem, label
 * and interviewItem, call loadAlvoVia, and receive the id through onInterviewIdLoaded. Errors from
 * either request go to showError.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui;

import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile;
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateResumeResponse;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateAlvoViaResponse;

import java.util.ArrayList;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.candidate.requests.CandidateSession;

public class AlvoViaBaseFragment extends com.obrano.wand.manager.common.ui.ManagerBaseFragment {

    /**
     * Id of the first returned interview. It stays 0 until a load sets it, and keeps its old value
     * when the first detail is null.
     */
    private long interviewId;

    /**
     * Package-visible so subclasses can fill these before calling loadAlvoVia. candidateItem must
     * be non-null by then, because the success path reads its fields and its id.
     */
    CandidateItem candidateItem;
    String label;
    InterviewItem interviewItem;

    /**
     * Fetches the resume for candidateItem's id into the given profile, then passes the stored
     * interviewId to onInterviewIdLoaded, so the hook runs only after the resume list is set.
     */
    private void loadResume(final CandidateProfile candidateProfile) {
        CandidateSession.getInstance().getCandidateResume(true, String.valueOf(candidateItem.id), new ErrorMessages.ResultCallback2<CandidateResumeResponse>() {
            @Override
            public void onSuccess(CandidateResumeResponse data) {
                // When details are null the resume list is left unset.
                if(data.data.details != null) {
                    candidateProfile.resumeList = data.data.details.resumeList;
                }
                onInterviewIdLoaded(interviewId);
            }

            @Override
            public void onError(com.obrano.wand.common.dto.Error data) {
                showError(data);
            }
        });
    }

    /**
     * Subclasses override this to use the loaded id. The base version only hides the progress
     * shown in loadAlvoVia, so overrides should keep that.
     */
    void onInterviewIdLoaded(long interviewId){
        hideProgress();
    }

    /**
     * Needs both a network and an interviewItem. If either is missing, an error view is shown and
     * no request is made.
     */
    void loadAlvoVia() {
        if(isNetworkAvailable() && interviewItem != null) {
            showProgress();
            final CandidateSession session = CandidateSession.getInstance();
            session.getInterviewDetails(String.valueOf(interviewItem.scheduleId), new ErrorMessages.ResultCallback2<CandidateAlvoViaResponse>() {
                @Override
                public void onSuccess(CandidateAlvoViaResponse data) {
                    // Only the first returned detail is used. An empty or null list hides the
                    // progress and ends the load with no further callback.
                    if(data.data.details != null && data.data.details.size() > 0) {
                        CandidateInterview detail = data.data.details.get(0);
                        if(detail != null){
                            interviewId = detail.id;
                        }
                        // A new profile replaces any earlier one in the session, so fields from a
                        // previously viewed candidate are not carried over.
                        session.candidateProfile = new CandidateProfile();
                        session.candidateProfile.statusText = candidateItem.statusText;
                        session.candidateProfile.jobTitle = candidateItem.jobTitle;
                        session.candidateProfile.requestType = candidateItem.requestType;
                        session.candidateProfile.id = candidateItem.id;
                        session.candidateProfile.requestId = candidateItem.requestId;
                        session.candidateProfile.interviews = new ArrayList<>();
                        if(detail != null){
                            session.candidateProfile.interviews.add(detail);
                        }

                        // Example: a detail with hasResume true goes through loadResume and
                        // reaches the hook only after the second request succeeds. A null detail
                        // skips the resume and calls the hook with the previous interviewId.
                        if(detail != null && detail.hasResume){
                            loadResume(session.candidateProfile);
                        }else{
                            onInterviewIdLoaded(interviewId);
                        }
                    } else {
                        hideProgress();
                    }
                }

                @Override
                public void onError(com.obrano.wand.common.dto.Error data) {
                    AlvoViaBaseFragment.this.showError(data);
                }
            });
        }else {
            showErrorView(LocalizedLabels.instance.getAlvoViaError(getContext()));
        }
    }

}
