package callbacks;

/**
 * A day detail that handed its time to the pager for saving; when the user cancels the save, it
 * goes back to editing its rows.
 */
public interface AddCandidateAdapter {
    void onRowEditRequested();
}
