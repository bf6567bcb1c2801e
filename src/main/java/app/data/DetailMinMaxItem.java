package app.data;

/**
 * Row of a posting detail list with a key and two values (view type 2).
 */
public class DetailMinMaxItem implements DetailRow {
    private final String key;
    private final String max;
    private final String min;
    private final boolean stripe;

    public DetailMinMaxItem(String key, String max, String min, boolean stripe) {
        this.key = key;
        this.max = max;
        this.min = min;
        this.stripe = stripe;
    }

    public String getKey() {
        return key;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
