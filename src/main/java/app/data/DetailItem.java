package app.data;

/**
 * A row of a job details list. The view type picks its layout in app.workforce2.DetailAdapter:
 * 0 header, 1 key/value, 2 content.
 */
public abstract class DetailItem {
    public abstract int getViewType();
}
