package app.navigation;

import android.content.Context;

import app.labels.LocalizedLabels;

/**
 * Appends the {@link LocalizedLabels#getSubmittedNoteLabel(Context)} to the content of certain action item types.
 */
public class ContentSuffixer {

    public static String appendSuffix(Context context, String content, int actionTypeId) {
        String submittedNoteLabel = LocalizedLabels.getSubmittedNoteLabel(context);
        // Null content is returned unchanged, and content already holding the label is returned as
        // is, so repeated calls never append it twice.
        if (content == null || content.contains(submittedNoteLabel)) {
            return content;
        }

        // only these action types get the label appended
        switch (actionTypeId) {
            case 4:
            case 5:
            case 7:
            case 8:
            case 12:
            case 13:
            case 14:
            case 15:
            case 19:
                content += submittedNoteLabel;
                return content;

            default:
                return content;
        }
    }
}
