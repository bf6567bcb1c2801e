package app.data;

/**
 * Section heading of a workforce detail list (view type 0).
 */
public class DetailSectionRow implements DetailRow {
    private final String title;

    public DetailSectionRow(String title) {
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
