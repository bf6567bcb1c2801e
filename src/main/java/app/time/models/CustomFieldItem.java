package app.time.models;

/**
 * A custom field row of the multi-rate allocation list: the field's name, the value picked
 * (edited in place) and the field's key as the server knows it.
 */
public class CustomFieldItem extends MultiRateItem {
    private final String label;
    private String value;
    private final String key;

    public CustomFieldItem(String label, String value, String key) {
        this.label = label;
        this.value = value;
        this.key = key;
    }

    @Override
    public int getType() {
        return 3;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }
}
