package app.data;

/**
 * Section header of a job details list (view type 0).
 */
public class DetailHeaderItem extends DetailItem {
    private final String title;

    public DetailHeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
