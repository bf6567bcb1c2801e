package app.data;

/**
 * Key and value row of a workforce detail list (view type 1). odd marks the alternating stripe.
 */
public class DetailTextRow implements DetailRow {
    private final String key;
    private final String value;
    private final boolean odd;

    public DetailTextRow(String key, String value, boolean odd) {
        this.key = key;
        this.value = value;
        this.odd = odd;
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
