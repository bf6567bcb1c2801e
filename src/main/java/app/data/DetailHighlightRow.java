package app.data;

/**
 * Key and long value row shown with more/less (view type 3). A row given a more text is
 * collapsible and shows that text beside the shortened value.
 */
public class DetailHighlightRow implements DetailRow {
    private final String key;
    private final String value;
    private final String moreText;
    private final boolean odd;

    public DetailHighlightRow(String key, String value, boolean odd) {
        this(key, value, null, odd);
    }

    public DetailHighlightRow(String key, String value, String moreText, boolean odd) {
        this.key = key;
        this.value = value;
        this.moreText = moreText;
        this.odd = odd;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getMoreText() {
        return moreText;
    }

    public boolean isCollapsible() {
        return moreText != null;
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
