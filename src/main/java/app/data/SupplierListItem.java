package app.data;

/**
 * Supplier row of a workforce detail list (view type 2): a label over a tappable value.
 */
public class SupplierListItem implements DetailRow {
    private final String label;
    private final String value;

    public SupplierListItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
