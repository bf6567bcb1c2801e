/*
 * Holds what the candidate list adapters share. The constructor builds one LayoutInflater from the
 * given context, and each subclass reuses it in getView to inflate its own row layout. Passing 0
 * as the row resource to ArrayAdapter leaves all row creation to the subclasses. The static
 * localizeStatus turns known English status strings into localized labels for display.
 */
package app.candidates.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;

import java.util.List;

import app.labels.LabelStore;
import app.labels.LocalizedLabels;

public abstract class BaseCandidateAdapter extends ArrayAdapter<CandidateItem> {
    /**
     * Package-private so subclasses in this package can inflate rows with it; it is set once in
     * the constructor.
     */
    LayoutInflater inflater;

    BaseCandidateAdapter(Context context, List<CandidateItem> items) {
        super(context, 0, items);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Compares the status against six English phrases, ignoring case. A status that matches none
     * passes through unchanged. The result is always upper-cased, so "Feedback" becomes the
     * localized feedback label in capitals. The status must be non-null, since equalsIgnoreCase is
     * called on it.
     */
    public static String localizeStatus(Context context, String status) {
        if (status.equalsIgnoreCase("Interview Requested")) {
            status = LocalizedLabels.instance.getRequestedInterview(context);
        } else if (status.equalsIgnoreCase("Interview Confirmed")) {
            status = LocalizedLabels.instance.getInterviewConfirmedLabel(context);
        } else if (status.equalsIgnoreCase("Interview Cancelled")) {
            status = LocalizedLabels.instance.getInterviewCanceled(context);
        } else if (status.equalsIgnoreCase("Client Review")) {
            status = LocalizedLabels.instance.getClientScreeningStatus(context);
        } else if (status.equalsIgnoreCase("Interview Rejected")) {
            status = LocalizedLabels.instance.getInterviewRejectedMessage(context);
        } else if (status.equalsIgnoreCase("Feedback")) {
            status = LocalizedLabels.instance.getInterviewFeedbackLower(context);
        }
        // Upper-casing uses the stored label locale rather than the device default, so case rules
        // follow the label's language.
        return status.toUpperCase(LabelStore.instance.getLocale(context));
    }
}
