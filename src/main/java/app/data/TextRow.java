package app.data;

/**
 * Key and longer text row of a posting detail list (view type 3), shown with more/less.
 * stripe marks the alternating stripe.
 */
public class TextRow implements DetailRow {
    private final String key;
    private final CharSequence value;
    private final boolean stripe;

    public TextRow(String key, CharSequence value, boolean stripe) {
        this.key = key;
        this.value = value;
        this.stripe = stripe;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getValue() {
        return value;
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
