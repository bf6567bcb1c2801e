package app.diversity.callbacks;

public interface FooterActions {
    void onSaveClicked();

    /**
     * The footer text when it is not the cancel label: the user does not wish to participate.
     */
    void onDeclineClicked();

    void onCancelClicked();

    void onSelectionChanged();
}
