/*
 * Lets a manager confirm the rejection of a supplier's quote. The screen shows the supplier name,
 * rating, project title and request number from the arguments, along with the chosen reason note
 * and a submit button. Tapping the reason row asks the RejectionReasonListener obtained in
 * onAttach to let the user pick a reason, and the choice comes back through setRejectionContext
 * and onReasonSubmitted. Submitting maps the stored reason index to a code and hands the note and
 * code to the target fragment as a RejectionSubmitListener. It then closes the screen with
 * onBackPressed. The fragment must be built with newInstance so that onCreateView finds its
 * argument keys.
 */
package com.obrano.wand.manager.belvalia.quotes.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.common.ui.views.ManagerHeaderView;
import com.obrano.wand.manager.belvalia.common.RejectReasonsFragment;

import java.util.Locale;

import app.labels.LocalizedLabels;

public class QuotesRejectionSubmitFragment extends ManagerBaseFragment implements RejectReasonsFragment.RejectReasonsListener, View.OnClickListener
{
    /**
     * Text of the chosen reason. It is null until setRejectionContext supplies one, and while it
     * is null onCreateView shows the select-one label instead.
     */
    private String quoteNote;

    /**
     * Index into the code table in getReasonCode. It stays 0 when no reason was set, which submits
     * NO_PROJECT_SCOPE.
     */
    private int                      reasonIndex;
    private SeeMoreLessTextView      reasonView;
    private Button                   submitButton;

    private RejectionReasonListener listener;

    /**
     * Maps reasonIndex through a fixed table of five entries, so only 0 to 4 are valid. For
     * example, 1 gives OVER_BUDGETED_AMOUNT, while 5 or -1 throws ArrayIndexOutOfBoundsException.
     */
    private String getReasonCode()
    {
        String[] reasons = new String[]
                {
                        "NO_PROJECT_SCOPE",
                        "OVER_BUDGETED_AMOUNT",
                        "INSUFFICIENT_TIMEFRAME",
                        "QUOTE_NOTIN_REQUIREDFORMAT",
                        "INSUFFICIENT_EXPERIENCE"
                };

        return reasons[reasonIndex];
    }

    /**
     * Fills the header rows and keeps reasonView and submitButton in fields that onReasonSubmitted
     * later needs. It then replays the stored note through onReasonSubmitted, so a reason chosen
     * before the view was built shows at once.
     */
    private void bindSupplierDetails(View view, String name, float rating, String projectName, long requestId)
    {
        TextView   nameView    = view.findViewById(R.id.supplier_name);
        RatingBar  ratingView  = view.findViewById(R.id.rating);
        TextView   projectView = view.findViewById(R.id.title);
        TextView   reqView     = view.findViewById(R.id.req_number);

        nameView.setText(name);
        ratingView.setRating(rating);

        projectView.setText(projectName);
        // Locale.US keeps the digits ASCII. The request prefix string is followed directly by the
        // id, so id 1205 renders as the prefix then 1205.
        reqView.setText(String.format(Locale.US, "%s%d", getString(R.string.mgr_candidate_request_prefix_text), requestId));

        reasonView = view.findViewById(R.id.rejection_reason);
        reasonView.setOnClickListener(this);

        submitButton = view.findViewById(R.id.submit_button);
        submitButton.setText(LocalizedLabels.instance.getSubmit2(getContext()));
        submitButton.setOnClickListener(this);

        // Only the first argument matters to onReasonSubmitted. A null note leaves the row and the
        // button as inflated.
        onReasonSubmitted(quoteNote, reasonIndex, null, null, null, 0.0f, 0, false);
    }

    /**
     * Packs the display values under the keys onCreateView reads. It registers targetFragment with
     * request code 153 so that submitRejection can reach it through getTargetFragment.
     */
    public static QuotesRejectionSubmitFragment newInstance(Fragment targetFragment, String supplierName, float supplierRating, String quoteProjectTitle, long requestId)
    {
        QuotesRejectionSubmitFragment fragment = new QuotesRejectionSubmitFragment();
        Bundle args = new Bundle();

        args.putString("supplierName", supplierName);
        args.putFloat("rating", supplierRating);

        args.putString("quotes_project_title", quoteProjectTitle);
        args.putLong("quotes_request_id", requestId);

        fragment.setArguments(args);
        fragment.setTargetFragment(targetFragment, 153);

        return fragment;
    }

    private void submitRejection()
    {
        logEvent("Quote Reject page", "Quote reject submit button tapped", null);

        // The target fragment set in newInstance must implement RejectionSubmitListener, or the
        // cast on the next line throws ClassCastException. The screen closes only after that
        // callback returns.
        String reason = getReasonCode();
        ((RejectionSubmitListener)getTargetFragment()).onRejectionSubmitted(quoteNote, reason);

        getActivity().onBackPressed();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        try
        {
            // The listener is whatever the activity's createPagerAdapter(1) returns. Any failure,
            // including an activity that is not a ManagerBaseActivity or a result that does not
            // implement RejectionReasonListener, is rethrown as ClassCastException.
            listener = (RejectionReasonListener) ((ManagerBaseActivity) activity).createPagerAdapter(1);
        }
        catch (Exception e)
        {
            throw new ClassCastException(activity.toString() + "must implement QuotesRejectionSubmitFragmentListener");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rejection_reason:
                logEvent("Quote Reject page", "Quote show reject reason button tapped", null);
                // Passes the current index and note so the picker can preselect them. The choice
                // returns through setRejectionContext and onReasonSubmitted.
                listener.onRejectReasonRequested(reasonIndex, quoteNote);
                break;

            case R.id.submit_button:
                submitRejection();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        logScreen("Quote Reject page");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        Bundle args     = getArguments();
        String name     = args.getString("supplierName");
        float rating    = args.getFloat("rating");

        String title    = args.getString("quotes_project_title");
        long   reqNum   = args.getLong("quotes_request_id");

        // The base class builds the returned outer view. The quote layout inflated below goes to
        // createContentView and is not returned.
        View originalView = super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.mgr_quote_rejection_submit_fragment, container, false);
        createContentView(view);

        // Must run before the reason label check below, because it writes the note into the reason
        // row when one exists.
        bindSupplierDetails(view, name, rating, title, reqNum);

        ManagerHeaderView header = headerView;
        LocalizedLabels labels = LocalizedLabels.instance;
        header.setTitle(labels.getRejectLabel(getActivity()));
        headerView.setLeftImage(R.drawable.close_header_icon);
        ((TextView)view.findViewById(R.id.rejection_reason_label)).setText(labels.getRejectionReasonText(getContext()));
        if (quoteNote == null)
        {
            ((TextView)view.findViewById(R.id.rejection_reason)).setText(labels.getSelectOneLabel(getContext()));
        }

        return originalView;
    }

    /**
     * Only dialogResult is used, and the other parameters are ignored. A non-null result shows the
     * submit button, writes the text and removes the row's drawables. It dereferences fields set
     * in bindSupplierDetails, so it must not receive a non-null result before the view exists.
     */
    @Override
    public void onReasonSubmitted(String dialogResult, int index, Fragment dialogFragment, String text, String title, float rating, long requestId, boolean hourlyRate)
    {
        if (dialogResult != null)
        {
            submitButton.setVisibility(View.VISIBLE);
            reasonView.setText(dialogResult);
            reasonView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Stores the picked reason and note without touching the view. They appear when
     * onReasonSubmitted or a fresh onCreateView runs, and submitRejection uses them.
     */
    public void setRejectionContext(String quoteText, int reason)
    {
        reasonIndex = reason;
        quoteNote   = quoteText;
    }

    public interface RejectionReasonListener
    {
        void onRejectReasonRequested(int reasonIndex, String rejectionNotes);
    }

    /**
     * Implemented by the target fragment, which receives the note and the reason code from
     * getReasonCode.
     */
    public interface RejectionSubmitListener
    {
        void onRejectionSubmitted(String notes, String reason);
    }

}
