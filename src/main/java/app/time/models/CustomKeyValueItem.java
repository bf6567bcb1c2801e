package app.time.models;

/** An hours row of the multi-rate allocation list: its label and the hours entered, edited in place. */
public class CustomKeyValueItem extends MultiRateItem {
    private final String label;
    private float value;

    public CustomKeyValueItem(String label, float value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public int getType() {
        return 2;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
