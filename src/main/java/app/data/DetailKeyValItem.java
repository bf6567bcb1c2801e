package app.data;

/**
 * Key and value row of a job details list (view type 1). grey marks the alternating stripe.
 */
public class DetailKeyValItem extends DetailItem {
    private final String key;
    private final String value;
    private final boolean grey;

    public DetailKeyValItem(String key, String value, boolean grey) {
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
        return 1;
    }
}
