package app.data;

/**
 * Key and value row of a workforce or posting detail list (view type 1). odd marks the alternating
 * stripe.
 */
public class DetailTextRow implements DetailRow {
    private final String key;
    private final CharSequence value;
    private final boolean odd;

    public DetailTextRow(String key, CharSequence value, boolean odd) {
        this.key = key;
        this.value = value;
        this.odd = odd;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getValue() {
        return value;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
