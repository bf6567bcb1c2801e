package app.data;

/**
 * Section header of the workforce billing list (view type 0).
 */
public class BillingHeaderEntry extends BillingBaseItem {
    private final String title;

    public BillingHeaderEntry(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }
}
