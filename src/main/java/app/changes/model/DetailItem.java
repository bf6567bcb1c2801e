package app.changes.model;

/**
 * List row of kind 1: a label and its value, with a stripe flag that alternates down the list.
 */
public class DetailItem extends ChangeItem {
    private final String label;
    private final String value;
    private final boolean striped;

    public DetailItem(String label, String value, boolean striped) {
        this.label = label;
        this.value = value;
        this.striped = striped;
    }

    @Override
    public int getKind() {
        return 1;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isStriped() {
        return striped;
    }
}
