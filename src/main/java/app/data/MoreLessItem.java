package app.data;

/**
 * Key and longer text of a detail list (view type 2), shown with more/less. grey marks the
 * alternating stripe.
 */
public class MoreLessItem extends DetailItem {
    private final String key;
    private final String value;
    private final boolean grey;

    public MoreLessItem(String key, String value, boolean grey) {
        this.key = key;
        this.value = value;
        this.grey = grey;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
